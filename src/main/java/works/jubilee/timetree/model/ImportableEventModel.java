/*
 * Reads, writes and deletes events in the Android calendar provider and converts between provider
 * rows and ImportableEvent objects. All queries share one column list, and readEvent turns each
 * row into an event. When a row has an alarm, readEvent also loads the event's reminders through
 * the reminder model. Writes go through toContentValues, and then the event's whole reminder set
 * is replaced through that same model. Events for a calendar can be loaded in a blocking form, or
 * in an asynchronous form that hands the list to a listener. A single occurrence of a repeating
 * event is removed by inserting a cancelled exception row, leaving the series row unchanged.
 */
package works.jubilee.timetree.model;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.util.ImportUtils;

public class ImportableEventModel extends BaseModel<ImportableEvent> {

    /**
     * These are the columns requested by every query in this class. readEvent looks up each column
     * by name, so every column it reads must stay in this list. CALENDAR_COLOR is a calendar
     * column that the events URI also exposes, and readEvent stores it as the display color.
     */
    private String[] PROJECTION = {
            CalendarContract.Events._ID,
            CalendarContract.Events._SYNC_ID,
            CalendarContract.Events.ALL_DAY,
            CalendarContract.Events.CALENDAR_ID,
            CalendarContract.Events.DTSTART,
            CalendarContract.Events.DTEND,
            CalendarContract.Events.EVENT_TIMEZONE,
            CalendarContract.Events.EVENT_END_TIMEZONE,
            CalendarContract.Events.DURATION,
            CalendarContract.Events.EVENT_LOCATION,
            CalendarContract.Events.EXDATE,
            CalendarContract.Events.EXRULE,
            CalendarContract.Events.RRULE,
            CalendarContract.Events.RDATE,
            CalendarContract.Events.HAS_ALARM,
            CalendarContract.Events.HAS_ATTENDEE_DATA,
            CalendarContract.Events.TITLE,
            CalendarContract.Events.DESCRIPTION,
            CalendarContract.Events.ORIGINAL_ID,
            CalendarContract.Calendars.CALENDAR_COLOR,
            CalendarContract.Events.DELETED
    };

    /**
     * The resolver is supplied by the caller, and every query, insert, update and delete in this
     * class goes through it.
     */
    private ContentResolver mResolver;

    public ImportableEventModel(ContentResolver resolver) { mResolver = resolver; }

    /**
     * Runs the same calendar query as loadAll without blocking, and rows flagged as deleted are
     * not filtered out. The token 0 and the null cookie are never read back in onQueryComplete.
     * The handler delivers its result on the Looper of the thread that creates it, so the calling
     * thread must have a Looper.
     */
    public void loadAllAsync(long calendarId, DataLoadedListener<List<ImportableEvent>> listener) {
        StringBuilder selection = new StringBuilder();
        selection.append(CalendarContract.Events.CALENDAR_ID).append("=?");

        String[] selectionArgs = { Long.toString(calendarId) };

        // A new handler is created for each call, so several loads can run at once, each reporting
        // to its own listener.
        EventsQueryHandler handler = new EventsQueryHandler(mResolver, listener);
        handler.startQuery(
                0,
                null,
                CalendarContract.Events.CONTENT_URI,
                PROJECTION,
                selection.toString(),
                selectionArgs,
                null
        );
    }

    /**
     * The result includes rows that the provider has flagged as deleted.
     */
    public List<ImportableEvent> loadAll(long calendarId) {
        return loadAllWithOption(calendarId, true);
    }

    public List<ImportableEvent> loadAllWithOption(long calendarId, boolean withDeleted) {
        StringBuilder selection = new StringBuilder();
        // When withDeleted is false, rows whose deleted column is 1 are excluded. For example,
        // calendar 7 gives "calendar_id=? AND deleted != 1" with the argument "7".
        selection.append(CalendarContract.Events.CALENDAR_ID).append(withDeleted ? "=?" : "=? AND deleted != 1");

        String[] selectionArgs = { Long.toString(calendarId) };

        Cursor cursor = null;
        try {
            cursor = mResolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    PROJECTION,
                    selection.toString(),
                    selectionArgs,
                    null
            );
            // A null cursor or an empty cursor yields an empty list, never null.
            return toEventList(cursor);
        } finally {
            // Closing the cursor in finally releases it even when reading a row throws.
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
    }

    /**
     * Returns null when no row has this id or when the query returns no cursor.
     */
    public ImportableEvent load(long eventId) {
        StringBuilder selection = new StringBuilder();
        selection.append(CalendarContract.Events._ID).append("=?");

        String[] selectionArgs = { Long.toString(eventId) };

        ImportableEvent event = null;
        Cursor cursor = null;
        try {
            cursor = mResolver.query(
                    CalendarContract.Events.CONTENT_URI,
                    PROJECTION,
                    selection.toString(),
                    selectionArgs,
                    null
            );
            // Only the first row is read, since _ID identifies a single row.
            if (cursor != null && cursor.moveToFirst()) event = readEvent(cursor);
        } finally {
            if (cursor != null && !cursor.isClosed()) cursor.close();
        }
        return event;
    }

    /**
     * Inserts the event row and writes the new id back into the event object. Its reminders are
     * then replaced under that id, so they are written only after the event row exists.
     */
    public long create(ImportableEvent event) {
        ContentValues values = toContentValues(event);
        Uri uri = mResolver.insert(CalendarContract.Events.CONTENT_URI, values);

        // The provider returns the new row's URI with the id as its last path segment, so a URI
        // ending in /events/42 gives the id 42.
        event.setId(Long.parseLong(uri.getLastPathSegment()));
        // getReminders must not be null here, because the reminder update sorts the list before
        // writing anything.
        Models.importableReminders().update(event.getId(), event.getReminders());

        return Long.parseLong(uri.getLastPathSegment());
    }

    /**
     * Writes every value from toContentValues to the row at the event's id, then replaces the
     * event's reminders. The event's id must be its provider id, such as one set by load or
     * create.
     */
    public void update(ImportableEvent event) {
        ContentValues values = toContentValues(event);
        Uri singleUri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, event.getId());
        mResolver.update(singleUri, values, null, null);
        Models.importableReminders().update(event.getId(), event.getReminders());
    }

    /**
     * The event row is removed first, and its reminder rows are then removed by event id in a
     * separate call.
     */
    public void delete(long eventId) {
        Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventId);
        mResolver.delete(uri, null, null);
        Models.importableReminders().deleteByEventId(eventId);
    }

    // Deletes a single occurrence by inserting a cancelled exception instance of the recurring event
    public void delete(long eventId, long startDt, long endDt) {
        // The series is loaded first because the exception row copies its title, calendar, all-day
        // flag, time zone and sync id. If no event has this id, nothing is written.
        ImportableEvent event = load(eventId);
        if (event == null) return;
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Events.TITLE, event.getTitle());
        values.put(CalendarContract.Events.CALENDAR_ID, event.getCalendarId());
        values.put(CalendarContract.Events.ALL_DAY, event.isAllDay() ? 1 : 0);
        values.put(CalendarContract.Events.DTSTART, startDt);
        // All-day exceptions get one extra day added to their end, since 24 * 60 * 60 * 1000 is
        // 86,400,000 ms. So an all-day instance passed with startDt and endDt at the same midnight
        // ends exactly one day after it starts.
        values.put(CalendarContract.Events.DTEND, endDt + (event.isAllDay() ? 24 * 60 * 60 * 1000 : 0));
        // For all-day events readEvent set this zone to UTC, so the exception row is stored in UTC
        // as well.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, event.getStartTimeZone().getID());
        values.put(CalendarContract.Events.ORIGINAL_ID, event.getId());
        values.put(CalendarContract.Events.ORIGINAL_ALL_DAY, event.isAllDay() ? 1 : 0);
        values.put(CalendarContract.Events.ORIGINAL_SYNC_ID, event.getSyncId());
        // ORIGINAL_ID together with ORIGINAL_INSTANCE_TIME tells the provider which occurrence
        // this cancelled row stands for. For that reason startDt must be the original start of
        // that occurrence.
        values.put(CalendarContract.Events.ORIGINAL_INSTANCE_TIME, startDt);
        values.put(CalendarContract.Events.STATUS, CalendarContract.Events.STATUS_CANCELED);

        mResolver.insert(CalendarContract.Events.CONTENT_URI, values);
    }

    /**
     * Walks the cursor from its first row. A null cursor, or one with no rows, gives an empty
     * list.
     */
    private static List<ImportableEvent> toEventList(Cursor cursor) {
        List<ImportableEvent> events = new ArrayList<>();
        if (cursor == null || !cursor.moveToFirst()) return events;
        do {
            events.add(readEvent(cursor));
        } while(cursor.moveToNext());
        return events;
    }

    /**
     * Reads the row at the cursor's current position without moving the cursor.
     */
    private static ImportableEvent readEvent(Cursor cursor) {
        ImportableEvent event = new ImportableEvent();

        event.setId(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events._ID)));
        event.setSyncId(cursor.getString(cursor.getColumnIndex(CalendarContract.Events._SYNC_ID)));
        event.setAllDay(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.ALL_DAY)) == 1);
        event.setCalendarId(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.CALENDAR_ID)));
        event.setDtStart(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTSTART)));
        event.setDtEnd(cursor.getLong(cursor.getColumnIndex(CalendarContract.Events.DTEND)));

        // All-day events are pinned to UTC for both zones, whatever zone is stored. Other events
        // map their stored zone ids through ImportUtils.getAvailableTimeZone.
        if (event.isAllDay()) {
            event.setStartTimeZone(DateTimeZone.UTC);
            event.setEndTimeZone(DateTimeZone.UTC);
        } else {
            event.setStartTimeZone(ImportUtils.getAvailableTimeZone(
                    cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_TIMEZONE))
            ));
            event.setEndTimeZone(ImportUtils.getAvailableTimeZone(
                    cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_END_TIMEZONE))
            ));
        }
        event.setDuration(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DURATION)));
        event.setLocation(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EVENT_LOCATION)));
        event.setEXDate(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EXDATE)));
        event.setEXRule(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.EXRULE)));
        event.setRRule(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RRULE)));
        event.setRDate(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.RDATE)));
        event.setHasAlarm(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ALARM)) == 1);
        event.setHasAttendeeData(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ATTENDEE_DATA)) == 1);
        event.setTitle(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.TITLE)));
        event.setDescription(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.DESCRIPTION)));
        // ORIGINAL_ID is read as a string, and toContentValues writes it back only when it is
        // non-empty.
        event.setOriginalId(cursor.getString(cursor.getColumnIndex(CalendarContract.Events.ORIGINAL_ID)));
        event.setDisplayColor(cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars.CALENDAR_COLOR)));
        event.setDeleted(cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.DELETED)) == 1);

        // Reminders are fetched only for rows with an alarm, which costs one extra reminder query
        // for each such event. Rows without an alarm keep the reminder list that a new
        // ImportableEvent starts with.
        if (cursor.getInt(cursor.getColumnIndex(CalendarContract.Events.HAS_ALARM)) == 1) {
            event.setReminders(Models.importableReminders().load(event.getId()));
        }

        return event;
    }

    private static ContentValues toContentValues(ImportableEvent event) {
        ContentValues values = new ContentValues();

        // An id of 0 counts as unset and is left out, so the provider assigns an id on insert.
        if (event.getId() != 0) {
            values.put(CalendarContract.Events._ID, event.getId());
        }

        values.put(CalendarContract.Events.CALENDAR_ID, event.getCalendarId());
        values.put(CalendarContract.Events.ALL_DAY, event.isAllDay() ? 1 : 0);
        values.put(CalendarContract.Events.DTSTART, event.getDtStart());
        values.put(CalendarContract.Events.DTEND, event.getDtEnd());
        values.put(CalendarContract.Events.DURATION, event.getDuration());
        // Both time zones must be set, because getID is called on them directly.
        values.put(CalendarContract.Events.EVENT_TIMEZONE, event.getStartTimeZone().getID());
        values.put(CalendarContract.Events.EVENT_END_TIMEZONE, event.getEndTimeZone().getID());
        // An empty or null location is left out, so an update keeps the row's existing location
        // rather than clearing it.
        if (!StringUtils.isEmpty(event.getLocation())) values.put(CalendarContract.Events.EVENT_LOCATION, event.getLocation());
        values.put(CalendarContract.Events.EXDATE, event.getEXDate());
        values.put(CalendarContract.Events.EXRULE, event.getEXRule());
        values.put(CalendarContract.Events.RRULE, event.getRRule());
        values.put(CalendarContract.Events.RDATE, event.getRDate());
        values.put(CalendarContract.Events.HAS_ALARM, event.hasAlarm() ? 1 : 0);
        // An empty or null title or description is written as "", so these two columns never hold
        // null after a write from here.
        values.put(CalendarContract.Events.TITLE, StringUtils.isEmpty(event.getTitle()) ? "" : event.getTitle());
        values.put(CalendarContract.Events.DESCRIPTION, StringUtils.isEmpty(event.getDescription()) ? "" : event.getDescription());
        if (!StringUtils.isEmpty(event.getOriginalId())) values.put(CalendarContract.Events.ORIGINAL_ID, event.getOriginalId());

        return values;
    }

    /**
     * Turns the asynchronous query result into an event list and passes it to the listener given
     * at construction.
     */
    private static class EventsQueryHandler extends AsyncQueryHandler {
        private DataLoadedListener<List<ImportableEvent>> mLoadListener;

        public EventsQueryHandler(ContentResolver resolver, DataLoadedListener<List<ImportableEvent>> listener) {
            super(resolver);
            mLoadListener = listener;
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            List<ImportableEvent> events;
            try {
                // The cursor is closed in finally even if reading fails. In that case the
                // exception propagates and the listener is not called.
                events = toEventList(cursor);
            } finally {
                if (cursor != null && !cursor.isClosed()) cursor.close();
            }
            mLoadListener.onDataLoaded(events);
        }
    }
}
