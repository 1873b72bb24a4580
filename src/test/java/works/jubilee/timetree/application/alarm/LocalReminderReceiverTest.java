/*
 * Checks that a due device-calendar alert becomes exactly one app notification. An in-memory
 * provider is installed under the calendar authority. The reminder intent goes straight to
 * LocalReminderReceiver, and the test then polls the shadow NotificationManager until something is
 * posted. The provider's single alert row and the intent's URI both carry ALARM, so the receiver's
 * lookup and the stored data agree. The provider only answers queries: insert, update and delete
 * write nothing and return null or 0.
 */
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
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract.CalendarAlerts;
import appserver.ApiStubServer;
import java.time.Duration;
import java.util.List;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A device calendar's reminder: the calendar provider broadcasts EVENT_REMINDER with the alarm time. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class LocalReminderReceiverTest {
    /** The alarm has fired: the provider broadcasts the reminder at or after the alarm time. */
    private static final long ALARM = System.currentTimeMillis() - 1_000;

    /** The device's calendar provider, holding one due alert and answering the query it is given. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Built with create(null), so it is a new in-memory database for each provider instance,
         * and each run starts with only the row that onCreate inserts.
         */
        private final SQLiteDatabase alerts = SQLiteDatabase.create(null);

        @Override
        public boolean onCreate() {
            // The column names follow CalendarAlerts; "end" is quoted because END is an SQL
            // keyword.
            alerts.execSQL("CREATE TABLE CalendarAlerts (_id INTEGER, event_id INTEGER, title TEXT, allDay INTEGER,"
                    + " alarmTime INTEGER, minutes INTEGER, begin INTEGER, \"end\" INTEGER, state INTEGER)");
            // Event 42, "Dentist", alarms at ALARM and begins 600 000 ms (10 minutes) later,
            // matching minutes = 10. It ends 4 200 000 ms (70 minutes) after ALARM, so the event
            // lasts one hour.
            alerts.execSQL("INSERT INTO CalendarAlerts VALUES (1, 42, 'Dentist', 0, ?, 10, ?, ?, ?)",
                    new Object[] {ALARM, ALARM + 600_000, ALARM + 4_200_000, CalendarAlerts.STATE_SCHEDULED});
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The URI is ignored: whatever projection, selection, arguments and sort the receiver
            // passes go to the one table, with no grouping.
            return alerts.query("CalendarAlerts", projection, selection, args, null, null, sort);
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
        // Both permissions are granted up front, so neither reading the alert nor posting the
        // notification is stopped by a missing runtime grant.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.READ_CALENDAR);
        SignedIn.home();
        // Registers DeviceCalendar under the calendar authority, so queries on CalendarAlerts URIs
        // reach the in-memory table.
        Robolectric.setupContentProvider(DeviceCalendar.class, "com.android.calendar");

        // Robolectric matches a manifest receiver by its actions alone, not the filter's data scheme: named here.
        app.sendBroadcast(new Intent("android.intent.action.EVENT_REMINDER",
                Uri.parse("content://com.android.calendar/" + ALARM)).setClass(app, LocalReminderReceiver.class));

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        List<Notification> posted = shadowOf(notifications).getAllNotifications();
        // Up to 100 rounds, each running 50 ms of main-looper time and sleeping 50 ms, let both
        // main-thread and background work finish before the assertions.
        for (int i = 0; i < 100 && posted.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
            posted = shadowOf(notifications).getAllNotifications();
        }
        // One notification, because the table holds one scheduled alert.
        assertEquals(1, posted.size());
        assertEquals("Dentist", posted.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The receiver must post on this channel id, not on one of the calendar channels.
        assertEquals("0_os_calendar_reminder", posted.get(0).getChannelId());
    }
}
