package works.jubilee.timetree.ui.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Instances;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.DeviceCalendar;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;

/** Job 37: the settings tab of all calendars lists the device's calendars; one switched on shows merged in the month grid. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class, qualifiers = "h891dp")
public class DeviceCalendarsTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void deviceCalendarSwitchedOnShowsMerged() throws Exception {
        android.content.Intent intent = SignedIn.home();
        long now = System.currentTimeMillis();
        DeviceCalendar.install(Events._ID, 7L, Events.CALENDAR_ID, 7L, Calendars.NAME, "phone",
                Events.CALENDAR_DISPLAY_NAME, "Phone", Events.ACCOUNT_NAME, "me@device", Events.ACCOUNT_TYPE, "LOCAL",
                Events.CALENDAR_COLOR, 0xff3366cc, Events.CALENDAR_ACCESS_LEVEL, Events.CAL_ACCESS_OWNER, Events.TITLE, "Dentist",
                Events.DTSTART, now, Events.DTEND, now + 3_600_000, Instances.BEGIN, now, Instances.END, now + 3_600_000,
                Instances.EVENT_ID, 7L);
        Activity home = AppLauncher.open(intent);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(SignedIn.await(() -> ComposeTree.click(home, app.getString(R.string.home_tab_menu_label_settings))));
        assertTrue(ComposeTree.texts(home).toString(), SignedIn.await(() -> ComposeTree.layout(home.getWindow().getDecorView())
                && ComposeTree.texts(home).containsAll(java.util.Arrays.asList("me@device", "Phone"))));
        ComposeTree.clickToggle(home);
        assertTrue(SignedIn.await(() -> ComposeTree.click(home, app.getString(R.string.home_tab_menu_label_calendar))));
        assertTrue(ComposeTree.texts(home).toString(), SignedIn.await(() -> ComposeTree.layout(home.getWindow().getDecorView())
                && ComposeTree.texts(home).contains("Dentist")));
    }
}
