package works.jubilee.timetree.application.alarm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract.CalendarAlerts;
import appserver.ApiStubServer;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A device calendar's reminder (job 7): the calendar provider broadcasts EVENT_REMINDER with the alarm time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class LocalReminderReceiverTest {
    private static final long ALARM = System.currentTimeMillis() + 60_000;

    /** The device's calendar provider, holding one due alert. */
    public static class DeviceCalendar extends ContentProvider {
        private static final Map<String, Object> ALERT = Map.of(CalendarAlerts._ID, 1L, CalendarAlerts.EVENT_ID, 42L,
                CalendarAlerts.TITLE, "Dentist", CalendarAlerts.ALL_DAY, 0, CalendarAlerts.ALARM_TIME, ALARM,
                CalendarAlerts.MINUTES, 10, CalendarAlerts.BEGIN, ALARM + 600_000, CalendarAlerts.END, ALARM + 4_200_000);

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                row[i] = ALERT.get(projection[i]);
            }
            cursor.addRow(row);
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void dueDeviceCalendarAlertIsNotified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CALENDAR);
        SignedIn.home();
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");

        // Robolectric matches a manifest receiver by its actions alone, not the filter's data scheme: named here.
        app.sendBroadcast(new Intent("android.intent.action.EVENT_REMINDER",
                Uri.parse("content://com.android.calendar/" + ALARM)).setClass(app, LocalReminderReceiver.class));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        for (int i = 0; i < 100 && posted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            posted = shadowOf(notifications).getAllNotifications();
        }
        assertEquals(1, posted.size());
        assertEquals("Dentist", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("0_os_calendar_reminder", posted.get(0).getChannelId());
    }
}
