package works.jubilee.timetree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.core.navigation.OpenEventDetailOption;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.starter.AppStarter;
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity;

/**
 * A signed-in user taps an event's reminder notification; its intent (the splash with the
 * calendar and the event as extras, AppNotificationManager.notifyReminderMessage) goes through the
 * launch handlers (di/NavigationModule) to the event's detail screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SplashEventNotificationTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void reminderTapOpensTheEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Dentist");
        AppLauncher.leave();
        while (shadowOf(app).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }

        AppLauncher.open(AppStarter.Companion.newIntentForEventDetail(app, calendarId, event.getId(),
                OpenEventDetailOption.Companion.invoke(false, false)));

        // The handler starts home with the detail screen on top; Android creates the top one.
        Intent detail = AppLauncher.nextStarted(app);
        assertEquals(DetailEventActivity.class.getName(), detail.getComponent().getClassName());
        Activity screen = AppLauncher.open(detail);
        assertTrue(AppLauncher.visibleTexts(screen).toString(),
                SignedIn.await(() -> AppLauncher.visibleTexts(screen).contains("Dentist")));
    }
}
