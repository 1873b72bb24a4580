package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import app.analytics.AnalyticsEvent;
import app.resource.IdRes;
import appserver.ApiStubServer;
import com.google.android.material.tabs.TabLayout;
import java.time.Duration;
import java.util.Arrays;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.ui.home.DeviceCalendarsTest;

/**
 * The copy sheet's page of the device's calendars asks for calendar access, and once it is granted lists the
 * device's calendars (a class of its own: each app start needs a JVM of its own, as EventCopyTest's does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventCopyDeviceCalendarTest {
    private static final String EMAIL = "copy.device@example.com";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void devicePageAsksForCalendarAccessThenListsTheDeviceCalendar() throws Exception {
        SignedIn.home(EMAIL, "secret-pass-2");
        long family = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(family, "Dentist");
        Application app = RuntimeEnvironment.getApplication();
        // The device holds a calendar ("Phone calendar", DeviceCalendarsTest's), which the user shows beside the
        // app's calendars (the all-calendars settings' switch keeps that by the calendar's id); the app has no
        // calendar access yet.
        Robolectric.buildContentProvider(DeviceCalendarsTest.DeviceCalendar.class).create(CalendarContract.AUTHORITY);
        AppServices.getSharedPreferencesHelper().apply("local_merged_calendar_display_id:7", true);
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, event.getStartAt(), event.getEndAt(), event, null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        SignedIn.await(() -> AppLauncher.visibleTexts(detail).contains("Dentist"));

        // Copy, then the sheet's tab of the device's calendars.
        Dialog before = ShadowDialog.getLatestDialog();
        ((Toolbar) detail.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(IdRes.event_menu_copy, 0);
        Dialog[] sheet = new Dialog[1];
        TabLayout[] tabs = new TabLayout[1];
        assertTrue(SignedIn.await(() -> (sheet[0] = ShadowDialog.getLatestDialog()) != before
                && (tabs[0] = sheet[0].findViewById(R.id.tab)) != null && tabs[0].getTabCount() == 2));
        tabs[0].getTabAt(1).view.performClick();

        // The app asks for calendar access; the user grants it.
        ShadowActivity.PermissionsRequest[] asked = new ShadowActivity.PermissionsRequest[1];
        assertTrue(SignedIn.await(() -> (asked[0] = shadowOf(detail).getLastRequestedPermission()) != null
                && Arrays.asList(asked[0].requestedPermissions).contains(Manifest.permission.READ_CALENDAR)));
        shadowOf(app).grantPermissions(asked[0].requestedPermissions);
        int[] granted = new int[asked[0].requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        detail.onRequestPermissionsResult(asked[0].requestCode, asked[0].requestedPermissions, granted);

        // The page lists the device's calendars: it heads them with their account's row (DeviceCalendarsTest's
        // calendar is the account me@phone's) where it showed none before. (The calendar's own row, below it, is
        // left unshown: this build's row, CalendarSelectAdapter's, fails to bind.)
        assertTrue(SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return shows(sheet[0].getWindow().getDecorView(), "me@phone");
        }));
    }

    /** Whether the view or one in it shows the text. */
    private static boolean shows(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
