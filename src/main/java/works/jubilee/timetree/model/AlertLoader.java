/*
 * Reads scheduled alerts from the Android calendar provider and turns each matching row into an
 * EventAlert. loadActiveAlerts queries the CalendarAlerts table with a fixed projection, selection
 * and sort. It then walks the cursor and hands each row to cursorToAlert, which copies the
 * projected columns into a new EventAlert built with the caller's Context and time zone provider.
 * The only state kept is the injected ContentResolver; each cursor is opened and closed within one
 * call.
 */
package works.jubilee.timetree.model;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.CalendarContract;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Provider;

import org.joda.time.DateTimeZone;

import timber.log.Timber;

public class AlertLoader {
    /* projection */
    private static final String[] ALERT_PROJECTION = new String[]{
            CalendarContract.CalendarAlerts._ID,
            CalendarContract.CalendarAlerts.EVENT_ID,
            CalendarContract.CalendarAlerts.TITLE,
            CalendarContract.CalendarAlerts.ALL_DAY,
            CalendarContract.CalendarAlerts.ALARM_TIME,
            CalendarContract.CalendarAlerts.MINUTES,
            CalendarContract.CalendarAlerts.BEGIN,
            CalendarContract.CalendarAlerts.END,
    };

    /**
     * Placeholders bind in order: state, trigger time, current time. A row matches only if its
     * alarm time equals the trigger and is not after now.
     */
    private static final String ACTIVE_ALERTS_SELECTION =
            CalendarContract.CalendarAlerts.STATE + "=? AND "
                    + CalendarContract.CalendarAlerts.ALARM_TIME + "= ? AND "
                    + CalendarContract.CalendarAlerts.ALARM_TIME + "<= ?";

    /**
     * Latest-starting event first; events that begin together put the later end first.
     */
    private static final String ACTIVE_ALERTS_SORT =
            "begin DESC, end DESC";

    @NonNull
    private final ContentResolver mContentResolver;

    public AlertLoader(@NonNull ContentResolver contentResolver) {
        mContentResolver = contentResolver;
    }

    /**
     * Accepts a null cursor and one already closed, so both the early-return path and the finally
     * block can call it.
     */
    private void closeCursor(Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Every column read here must be in ALERT_PROJECTION, because getColumnIndexOrThrow throws
     * IllegalArgumentException for a missing one. ALL_DAY is read as an int and only 1 becomes
     * true. The status field is not read and keeps its default.
     */
    private static EventAlert cursorToAlert(
            @NonNull Context context,
            @NonNull Provider<DateTimeZone> dateTimeZoneProvider,
            @NonNull Cursor cursor) {
        EventAlert alert = new EventAlert(context, dateTimeZoneProvider);
        alert.setId(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.CalendarAlerts._ID)));
        alert.setEventId(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.CalendarAlerts.EVENT_ID)));
        alert.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(CalendarContract.CalendarAlerts.TITLE)));
        alert.setAllDay(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.CalendarAlerts.ALL_DAY)) == 1);
        alert.setAlertTime(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.CalendarAlerts.ALARM_TIME)));
        alert.setMinutes(cursor.getInt(cursor.getColumnIndexOrThrow(CalendarContract.CalendarAlerts.MINUTES)));
        alert.setBegin(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.CalendarAlerts.BEGIN)));
        alert.setEnd(cursor.getLong(cursor.getColumnIndexOrThrow(CalendarContract.CalendarAlerts.END)));

        return alert;
    }

    /**
     * Returns the scheduled alerts whose alarm time is exactly triggerTime, and only once that
     * time has passed. With triggerTime 1000 and a clock at 900 the list is empty; with the clock
     * at 1200 it holds every scheduled alert set for 1000.
     */
    @NonNull
    public List<EventAlert> loadActiveAlerts(
            @NonNull Context context,
            @NonNull Provider<DateTimeZone> dateTimeZoneProvider,
            long triggerTime) {
        List<EventAlert> eventAlerts = new ArrayList<>();
        // ContentResolver.query may return null, which the check below handles.
        Cursor cursor = mContentResolver.query(CalendarContract.CalendarAlerts.CONTENT_URI,
                ALERT_PROJECTION,
                ACTIVE_ALERTS_SELECTION,
                new String[]{
                        Integer.toString(CalendarContract.CalendarAlerts.STATE_SCHEDULED),
                        String.valueOf(triggerTime),
                        String.valueOf(System.currentTimeMillis())
                },
                ACTIVE_ALERTS_SORT);

        // The caller always gets a list, never null, and an empty one when the provider gives
        // nothing.
        if (cursor == null || cursor.getCount() == 0) {
            closeCursor(cursor);
            Timber.d("No fired or scheduled alerts");
            return eventAlerts;
        }

        // The finally block closes the cursor even if reading a row throws.
        try {
            while (cursor.moveToNext()) {
                EventAlert alert = cursorToAlert(context, dateTimeZoneProvider, cursor);
                eventAlerts.add(alert);
            }
        } finally {
            closeCursor(cursor);
        }
        return eventAlerts;
    }
}
