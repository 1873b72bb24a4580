/*
 * Runs an end-to-end flow against the API stub server, with a fake device calendar store
 * registered under CalendarContract's authority. After sign-up with a "Family" calendar, the home
 * settings tab's "copy from the device" row opens a sheet listing device calendars. Ticking the
 * one calendar and submitting must make the server hold its event. Then "my schedule" opens the
 * all-calendars screen, whose settings must list the device calendar by name. The local await
 * advances the clock and lays out Compose content in every window between polls.
 */
package works.jubilee.timetree.ui.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;
import android.view.WindowManagerGlobal;
import androidx.recyclerview.widget.RecyclerView;
import appserver.ApiStubServer;
import java.time.Duration;
import java.util.Map;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import works.jubilee.timetree.R;

/**
 * With calendar access a calendar's settings tab imports the device calendar's event (its
 * "copy from the device" row) to the server, and the all-calendars settings list the device's calendars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class DeviceCalendarsTest {
    /**
     * The account's email, used both to sign up and to read back the data the stub server holds
     * for it.
     */
    private static final String EMAIL = "device@example.com";

    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void settingsListsTheDeviceCalendarAndImportCopiesItsEvent() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // As Android names the app's process (WorkManager runs work in the default process only).
        app.getApplicationInfo().processName = app.getPackageName();
        // Robolectric's shadow keeps its own process name, so it is set as well as the
        // ApplicationInfo field, both before the app starts.
        ShadowApplication.setProcessName(app.getPackageName());
        Intent intent = SignedIn.home(EMAIL, "Bright-Kitchen-2026!");
        // The Family calendar is created before home opens, so home starts with it.
        SignedIn.calendar("Family");
        Activity home = AppLauncher.open(intent);
        // Home's first start opens the onboarding (HomeDialogQueueTest).
        AppLauncher.nextStarted(app);
        String settings = app.getString(R.string.home_tab_menu_label_settings);
        // On failure the message lists the texts currently on screen.
        assertTrue(ComposeTree.texts(home).toString(), await(() -> ComposeTree.click(home, settings)));
        // Calendar permissions are granted only now, before the copy row is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        // Registers DeviceCalendar under CalendarContract.AUTHORITY, so content queries on
        // calendar URIs reach it.
        Robolectric.buildContentProvider(DeviceCalendar.class).create(CalendarContract.AUTHORITY);

        // The calendar's settings: "copy from the device", the device calendar ticked, confirm.
        String copy = app.getString(R.string.import_os_calendar_select_dialog_title);
        // The row may sit below the visible part of the list, so it is scrolled to first; && tries
        // the click only once the scroll succeeds.
        assertTrue(ComposeTree.texts(home).toString(), await(() -> ComposeTree.scrollSettingsTo(home, copy) && ComposeTree.click(home, copy)));
        // A one-element array lets the lambda hand the found list back out, since captured locals
        // must be effectively final.
        RecyclerView[] list = new RecyclerView[1];
        boolean shown = await(() -> {
            Dialog sheet = ShadowDialog.getLatestDialog();
            list[0] = sheet == null ? null : sheet.findViewById(R.id.calendar_list);
            // The sheet may not be shown yet, or its list may have no adapter yet, so this poll
            // fails and is retried.
            if (list[0] == null || list[0].getAdapter() == null) {
                return false;
            }
            // The account's header row comes first; the calendar's row follows it.
            list[0].scrollToPosition(list[0].getAdapter().getItemCount() - 1);
            // The poll succeeds once a check box is laid out in the list; findViewById returns the
            // first one.
            return list[0].findViewById(R.id.check_box) != null;
        });
        assertTrue(String.valueOf(ShadowDialog.getLatestDialog()), shown);
        list[0].findViewById(R.id.check_box).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.submit_button).performClick();
        // The upload is checked on the account data the stub server holds, by looking for the
        // event's title in its events array.
        boolean imported = await(() -> {
            SignedIn.networkUp();
            return ApiStubServer.held(EMAIL).getJSONArray("events").toString().contains(DeviceCalendar.TITLE);
        });
        assertTrue(ApiStubServer.held(EMAIL).toString(), imported);

        // The drawer's "my schedule" opens all calendars, whose settings list the device's calendar.
        assertTrue(await(() -> ComposeTree.click(home, app.getString(R.string.global_menu_button_my_schedule))));
        // The same array trick returns the intent the drawer click starts; nextStarted is polled
        // until it is not null.
        Intent[] next = new Intent[1];
        assertTrue(await(() -> (next[0] = AppLauncher.nextStarted(app)) != null));
        Activity all = AppLauncher.open(next[0]);
        assertTrue(ComposeTree.texts(all).toString(), await(() -> ComposeTree.click(all, settings)));
        // A true result from scrollSettingsTo is taken as the calendar's name being found in the
        // list.
        assertTrue(ComposeTree.texts(all).toString(), await(() -> ComposeTree.scrollSettingsTo(all, DeviceCalendar.NAME)));
    }

    /** As SignedIn.await, letting time pass and laying out each window's Compose content at each step (Robolectric draws no frames). */
    private static boolean await(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // Each poll idles 100 ms of main-looper time, then measures and lays out every window root
        // before the condition runs. SignedIn.await decides how often and how long to retry.
        return SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // Every window is included, so content in dialog windows is laid out too.
            for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
                ComposeTree.layout(root);
            }
            return condition.call();
        });
    }

    /** The device's calendar store: one calendar holding one event (each query answers the columns it asks for). */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Used as both the calendar's name and its display name, and searched for later on the
         * all-calendars settings.
         */
        static final String NAME = "Phone calendar";
        public static final String TITLE = "Dentist";
        /**
         * A fixed start time in epoch milliseconds.
         */
        private static final long START = 1_900_000_000_000L;

        /**
         * The keys are the column names query matches projections against. _ID 7 is the value the
         * event's CALENDAR_ID points to.
         */
        private static final Map<String, Object> CALENDAR = Map.of(
                CalendarContract.Calendars._ID, 7L,
                CalendarContract.Calendars.NAME, NAME,
                CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, NAME,
                CalendarContract.Calendars.ACCOUNT_NAME, "me@phone",
                CalendarContract.Calendars.ACCOUNT_TYPE, "LOCAL",
                CalendarContract.Calendars.CALENDAR_COLOR, 0xff3366cc,
                CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER,
                CalendarContract.Calendars.VISIBLE, 1);

        /**
         * DTEND is START plus 3,600,000 ms, so the event lasts one hour.
         */
        private static final Map<String, Object> EVENT = Map.of(
                CalendarContract.Events._ID, 11L,
                CalendarContract.Events.CALENDAR_ID, 7L,
                CalendarContract.Events.TITLE, TITLE,
                CalendarContract.Events.DTSTART, START,
                CalendarContract.Events.DTEND, START + 3_600_000L,
                CalendarContract.Events.EVENT_TIMEZONE, "UTC",
                CalendarContract.Events.EVENT_END_TIMEZONE, "UTC",
                CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CONFIRMED);

        @Override
        public boolean onCreate() {
            // There is nothing to set up, and returning true reports a successful start.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            String table = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
            // Any other table, for example "reminders", gets a cursor with the requested columns
            // and no rows.
            Map<String, Object> row = "calendars".equals(table) ? CALENDAR : "events".equals(table) ? EVENT : null;
            if (projection == null) {
                // A null projection falls back to the single _ID column, which both rows hold.
                projection = new String[] {CalendarContract.Calendars._ID};
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            if (row != null) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // Columns a row lacks come back as null. For example, the projection [title,
                    // allDay] on events gives ["Dentist", null].
                    values[i] = row.get(projection[i]);
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes leave the store as it is: insert returns no URI, and delete and update report
            // zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
