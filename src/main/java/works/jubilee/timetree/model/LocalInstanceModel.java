/*
 * Reads event instances from the Android calendar provider and turns each cursor row into an
 * OvenInstance that wraps an OvenEvent. Public loaders work out a time range from a month or day
 * position or take one directly, then call load, which builds the Instances URI and an optional
 * calendar-id filter and reads rows through readInstances. The asynchronous loadByTerm runs the
 * query on a pool thread and hands the sorted list to the listener on the main thread. A
 * searchSyncInternal flag short-circuits several loaders to an empty list without touching the
 * provider.
 */
package works.jubilee.timetree.model;

import org.joda.time.DateTimeZone;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Instances;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.db.KeepOvenInstance;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.util.CalendarUtils;
import works.jubilee.timetree.util.ImportUtils;
import works.jubilee.timetree.util.Logger;

public class LocalInstanceModel extends BaseModel<OvenEvent> implements IInstanceModel {

    private static final long MILLIS_PER_WEEK = TimeUnit.DAYS.toMillis(7);

    /**
     * Column order here defines the cursor positions used by the PROJECTION_*_INDEX constants
     * below, so adding, removing or reordering a column means renumbering those constants to
     * match.
     */
    private static final String[] INSTANCE_PROJECTION = new String[] {
            Instances._ID,
            Instances.EVENT_ID,
            Instances.BEGIN,
            Instances.END,
            Instances.ALL_DAY,
            Instances.TITLE,
            Instances.CALENDAR_COLOR,
            Instances.CALENDAR_ID,
            Instances.DTSTART,
            Instances.DTEND,
            Instances.EVENT_TIMEZONE,
            Instances.EVENT_END_TIMEZONE,
            Instances.EVENT_LOCATION,
            Instances.EXDATE,
            Instances.EXRULE,
            Instances.RRULE,
            Instances.RDATE,
            Instances.DESCRIPTION,
            Instances.ORIGINAL_ID,
            Instances.HAS_ALARM,
            "_sync_id"
    };

    /**
     * Each value is the position of its column in INSTANCE_PROJECTION; readInstances reads every
     * cursor field through these, so a mismatch silently reads the wrong column.
     */
    private static final int PROJECTION_ID_INDEX = 0;
    private static final int PROJECTION_EVENT_ID_INDEX = 1;
    private static final int PROJECTION_BEGIN_INDEX = 2;
    private static final int PROJECTION_END_INDEX = 3;
    private static final int PROJECTION_ALL_DAY_INDEX = 4;
    private static final int PROJECTION_TITLE_INDEX = 5;
    private static final int PROJECTION_CALENDAR_COLOR_INDEX = 6;
    private static final int PROJECTION_CALENDAR_ID_INDEX = 7;
    private static final int PROJECTION_DTSTART_INDEX = 8;
    private static final int PROJECTION_DTEND_INDEX = 9;
    private static final int PROJECTION_EVENT_TIMEZONE_INDEX = 10;
    private static final int PROJECTION_EVENT_END_TIMEZONE_INDEX = 11;
    private static final int PROJECTION_EVENT_LOCATION_INDEX = 12;
    private static final int PROJECTION_EXDATE_INDEX = 13;
    private static final int PROJECTION_EXRULE_INDEX = 14;
    private static final int PROJECTION_RRULE_INDEX = 15;
    private static final int PROJECTION_RDATE_INDEX = 16;
    private static final int PROJECTION_DESCRIPTION_INDEX = 17;
    private static final int PROJECTION_ORIGINAL_ID_INDEX = 18;
    private static final int PROJECTION_HAS_ALARM_INDEX = 19;
    private static final int PROJECTION_SYNC_ID = 20; // event.sync_id

    /**
     * Supplied once by the constructor and used for every provider query in this class.
     */
    private ContentResolver mResolver;

    LocalInstanceModel(ContentResolver cr) {
        super();
        mResolver = cr;
    }

    @Override
    public void loadKeepByUpdatedAt(long[] calendarIds, int position, int count, DataLoadedListener<List<KeepOvenInstance>> listener) { }

    @Override
    public void loadWithFeedByUpdatedAt(long[] calendarIds, final int position, final int count, DataLoadedListener<List<OvenInstance>> listener) { }

    @Override
    public void loadByMonthPosition(long calendarId, int position, boolean searchSyncInternal, DataLoadedListener<List<OvenInstance>> listener) {
        // The range is padded by one week on each side, running from a week before this month's
        // start to a week after the next month's start, so days of neighbouring months shown in a
        // month grid also get instances.
        final long begin = CalendarUtils.getMillisByMonthPosition(position) - MILLIS_PER_WEEK;
        final long end = CalendarUtils.getMillisByMonthPosition(position + 1) + MILLIS_PER_WEEK;
        loadByTerm(new long[] { calendarId }, begin, end, false, false, searchSyncInternal, listener);
    }

    @Override
    public void loadByDayPosition(long calendarId, int position, boolean searchSyncInternal, DataLoadedListener<List<OvenInstance>> listener) {
        long begin = CalendarUtils.getMillisByDayPosition(position);
        // Subtracting 1 makes the end the last millisecond of the day, so an instance starting
        // exactly at the next midnight is not included.
        long end = begin + CalendarUtils.MILLIS_OF_DAY - 1L;

        loadByTerm(new long[] { calendarId }, begin, end, true, false, searchSyncInternal, listener);
    }

    @Override
    public void loadByTerm(long[] calendarIds, long begin, long end, boolean isAllDaySort, boolean includePastInstances, DataLoadedListener<List<OvenInstance>> listener) {
        loadByTerm(calendarIds, begin, end, isAllDaySort, includePastInstances, false, listener);
    }

    @Override
    public void loadByTerm(final long[] calendarIds, final long begin, final long end, final boolean isAllDaySort, boolean includePastInstances, final boolean searchSyncInternal, DataLoadedListener<List<OvenInstance>> listener) {
        // doInBackground runs the provider query off the main thread and onPostExecute runs on the
        // main thread, so the listener is always called on the UI thread; THREAD_POOL_EXECUTOR
        // lets several loads run in parallel instead of queuing on AsyncTask's serial executor.
        new AsyncTask<Void, Void, List<OvenInstance>>() {
            @Override
            protected List<OvenInstance> doInBackground(Void... params) {
                return queryInstances(params);
            }

            @Override
            protected void onPostExecute(final List<OvenInstance> result) {
                deliverInstances(result);
            }

            protected List<OvenInstance> queryInstances(Void... params) {
                return loadSortedInstances(begin, end, isAllDaySort, searchSyncInternal);
            }

            protected void deliverInstances(final List<OvenInstance> result) {
                listener.onDataLoaded(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Queries the merged calendars' display local calendar ids and sorts the result in place, by
     * AllDaySort for day views and StartAtSort otherwise; when searchSyncInternal is true it
     * returns a new empty list without querying.
     */
    private List<OvenInstance> loadSortedInstances(final long begin, final long end, final boolean isAllDaySort, final boolean searchSyncInternal) {
        if (searchSyncInternal) {
            return new ArrayList<OvenInstance>();
        } else {
            List<OvenInstance> instances = load(Models.mergedCalendars().getDisplayLocalCalendarIds(), begin, end, null, null, null);
            Collections.sort(instances, isAllDaySort ? new OvenInstanceModel.AllDaySort() : new OvenInstanceModel.StartAtSort());
            return instances;
        }
    }

    public List<OvenInstance> loadLocalByTerm(long[] calendarIds, long begin, long end, boolean searchSyncInternal) {
        // As in loadSortedInstances, an internal search sync does not query the provider.
        if (searchSyncInternal) return new ArrayList<OvenInstance>();
        return load(calendarIds, begin, end, null, null, null);
    }

    /**
     * Returns a mutable list (possibly empty) that callers sort in place; begin and end are given
     * in the app's default zone and are converted only for the URI, while readInstances still
     * filters all-day rows against the unshifted bounds.
     */
    public List<OvenInstance> load(long[] calendarIds, long begin, long end, String selection, String[] selectionArgs, String sortOrder) {
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();
        // Shift the range by the app time zone offset for the provider query
        long queryBegin = begin - DateTimeZone.getDefault().getOffset(begin);
        long queryEnd = end - DateTimeZone.getDefault().getOffset(end);
        ContentUris.appendId(builder, queryBegin);
        ContentUris.appendId(builder, queryEnd);

        // A null array means no calendar filter at all, while an empty array means no calendars,
        // so the method returns an empty list without querying.
        if (calendarIds != null) {
            if (calendarIds.length == 0) {
                return new ArrayList<OvenInstance>();
            }

            final StringBuilder stringBuilder = new StringBuilder();
            if (selection != null) {
                stringBuilder.append(selection).append(" AND ");
            }

            // The caller's arguments go first so that they line up with the placeholders of the
            // caller's selection, which also comes first in the combined string.
            final List<String> selectionArgList = new ArrayList<String>();
            if (selectionArgs != null) {
                Collections.addAll(selectionArgList, selectionArgs);
            }

            stringBuilder
                    .append(Instances.CALENDAR_ID)
                    .append(" IN (");
            // For ids {4, 7} and a null selection this builds "calendar_id IN (?,?," plus args
            // ["4", "7"]; the following deleteCharAt drops the trailing comma before the closing
            // parenthesis.
            for (long calendarId : calendarIds) {
                stringBuilder.append("?,");
                selectionArgList.add(String.valueOf(calendarId));
            }
            stringBuilder
                    .deleteCharAt(stringBuilder.length() - 1)
                    .append(")");

            selection = stringBuilder.toString();
            selectionArgs = selectionArgList.toArray(new String[selectionArgList.size()]);
        }

        Cursor cursor = null;
        try {
            // A null cursor from the resolver yields an empty list; closeCursor in the finally
            // block runs whether reading succeeds or throws.
            cursor = mResolver.query(builder.build(), INSTANCE_PROJECTION, selection, selectionArgs, sortOrder);
            if (cursor != null) {
                return readInstances(cursor, begin, end);
            }

            return new ArrayList<OvenInstance>();
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Like loadSortedInstances but uses the caller's calendar ids and always sorts by start time.
     */
    List<OvenInstance> loadInstancesSortedByStart(long[] calendarIds, long begin, long end, boolean searchSyncInternal) {
        if (searchSyncInternal) {
            return new ArrayList<OvenInstance>();
        } else {
            List<OvenInstance> instances = load(calendarIds, begin, end, null, null, null);
            Collections.sort(instances, new OvenInstanceModel.StartAtSort());
            return instances;
        }
    }

    @Override
    public OvenInstance loadBaseInstance(OvenEvent event) {
        return loadInstanceByStartAt(event, event.getStartAt());
    }

    @Override
    public OvenInstance loadInstanceByStartAt(OvenEvent event, long startAt) {
        // Looks up every instance of one event across a very wide fixed range, limited to the
        // display local calendars, and then picks the one matching startAt.
        final String selection = String.format("%s = ?", Instances.EVENT_ID);
        final String[] selectionArgs = { event.getId() };
        final long fromDate = -2208988800000L;      // 1900/01/01 00:00:00 UTC
        final long toDate   = 4102531199999L;       // 2100/01/01 23:59:59.999 UTC
        final List<OvenInstance> instances = load(Models.mergedCalendars().getDisplayLocalCalendarIds(), fromDate, toDate, selection, selectionArgs, null);

        // An event with no instances in those calendars is logged and yields null, so callers must
        // handle a null result.
        if (instances == null || instances.size() == 0) {
            Logger.e("base instance not found. event id: %s", event.getId());
            return null;
        }

        // An exact match on start time wins; otherwise the first row returned by the provider is
        // used as a fallback, in the provider's default order because sortOrder is null.
        for (OvenInstance instance : instances) {
            if (instance.getStartAt() == startAt) {
                return instance;
            }
        }

        return instances.get(0);
    }

    public List<OvenInstance> loadAllForDebug() {

        // Queries every instance in the same wide range with no selection, so instances from all
        // calendars are included.
        Uri.Builder builder = CalendarContract.Instances.CONTENT_URI.buildUpon();

        final long fromDate = -2208988800000L;      // 1900/01/01 00:00:00 UTC
        final long toDate   = 4102531199999L;       // 2100/01/01 23:59:59.999 UTC

        ContentUris.appendId(builder, fromDate);
        ContentUris.appendId(builder, toDate);

        Cursor cursor = null;
        try {
            cursor = mResolver.query(builder.build(), INSTANCE_PROJECTION, null, null, null);
            return readInstances(cursor, fromDate, toDate);
        } finally {
            closeCursor(cursor);
        }
    }

    /**
     * Builds a new list from the cursor's current rows; non-all-day rows are kept as returned, and
     * only all-day rows are filtered here against start and end.
     */
    private List<OvenInstance> readInstances(Cursor cursor, long start, long end) {
        final List<OvenInstance> instances = new ArrayList<OvenInstance>();
        if (cursor.moveToFirst()) {
            do {
                // The instance starts with placeholder values, and its id stays -1 because rows
                // read from the provider have no app-side instance id.
                OvenInstance instance = new OvenInstance(-1L, 0L, 0L, new OvenEvent(), null);
                instance.setId(-1L);
                instance.setStartAt(cursor.getLong(PROJECTION_BEGIN_INDEX));
                instance.setEndAt(cursor.getLong(PROJECTION_END_INDEX));

                final boolean isAllDay = cursor.getInt(PROJECTION_ALL_DAY_INDEX) == 1;

                // All-day instances: truncate to day boundaries, make the end inclusive,
                // and skip those outside the requested range.
                if (isAllDay) {
                    // Truncation uses the raw millisecond values modulo MILLIS_OF_DAY, snapping
                    // each bound to a day boundary counted from the epoch; with D as
                    // MILLIS_OF_DAY, a start of 3D+5 becomes 3D.
                    instance.setStartAt(instance.getStartAt() - (instance.getStartAt() % CalendarUtils.MILLIS_OF_DAY));
                    instance.setEndAt(instance.getEndAt() - (instance.getEndAt() % CalendarUtils.MILLIS_OF_DAY));

                    // The provider's all-day end is exclusive, so it is moved back one day to name
                    // the last day: start 3D and end 5D becomes end 4D, and a one-day instance
                    // with start 3D and end 4D ends at 3D. An end less than one day after the
                    // start is left unchanged.
                    if (instance.getEndAt() >= instance.getStartAt() + CalendarUtils.MILLIS_OF_DAY) {
                        instance.setEndAt(instance.getEndAt() - CalendarUtils.MILLIS_OF_DAY);
                    }

                    // This is an overlap test against the original bounds; an instance is dropped
                    // only if it starts after end or ends before start.
                    if (instance.getStartAt() > end || instance.getEndAt() < start) {
                        continue;
                    }
                }

                // Row fields are collected into an ImportableEvent first and converted to an
                // OvenEvent once all are set.
                final ImportableEvent event = new ImportableEvent();
                event.setId(cursor.getLong(PROJECTION_EVENT_ID_INDEX));
                event.setTitle(cursor.getString(PROJECTION_TITLE_INDEX));
                // A null calendar colour column maps to a null display colour; reading it with
                // getInt would give 0 instead.
                event.setDisplayColor(cursor.isNull(PROJECTION_CALENDAR_COLOR_INDEX) ? null : cursor.getInt(PROJECTION_CALENDAR_COLOR_INDEX));
                event.setCalendarId(cursor.getLong(PROJECTION_CALENDAR_ID_INDEX));
                event.setAllDay(cursor.getInt(PROJECTION_ALL_DAY_INDEX) == 1);
                event.setDtStart(cursor.getLong(PROJECTION_DTSTART_INDEX));
                event.setDtEnd(cursor.getLong(PROJECTION_DTEND_INDEX));

                // Raw zone ids from the provider go through ImportUtils.getAvailableTimeZone
                // before being stored on the event.
                event.setStartTimeZone(ImportUtils.getAvailableTimeZone(cursor.getString(PROJECTION_EVENT_TIMEZONE_INDEX)));
                event.setEndTimeZone(ImportUtils.getAvailableTimeZone(cursor.getString(PROJECTION_EVENT_END_TIMEZONE_INDEX)));
                event.setLocation(cursor.getString(PROJECTION_EVENT_LOCATION_INDEX));
                event.setEXDate(cursor.getString(PROJECTION_EXDATE_INDEX));
                event.setEXRule(cursor.getString(PROJECTION_EXRULE_INDEX));
                event.setRRule(cursor.getString(PROJECTION_RRULE_INDEX));
                event.setRDate(cursor.getString(PROJECTION_RDATE_INDEX));
                event.setDescription(cursor.getString(PROJECTION_DESCRIPTION_INDEX));
                event.setOriginalId(cursor.getString(PROJECTION_ORIGINAL_ID_INDEX));
                event.setHasAlarm(cursor.getInt(PROJECTION_HAS_ALARM_INDEX) == 1);

                // Read from the "_sync_id" column, the last entry of the projection.
                event.setSyncId(cursor.getString(PROJECTION_SYNC_ID));
                event.setAllDay(isAllDay);

                instance.setOvenEvent(LocalEventModel.convertToOvenEvent(event));
                instances.add(instance);
            } while (cursor.moveToNext());
        }
        return instances;
    }

}
