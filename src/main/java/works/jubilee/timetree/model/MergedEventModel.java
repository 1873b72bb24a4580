/*
 * Routes single-event writes to the per-calendar event model chosen by the event's calendar id,
 * and handles counts, badges and unread clearing across the displayed calendars instead. Every
 * write first passes checkNotMergedCalendar, so the merged id -20 is rejected with a
 * RuntimeException before any model lookup. Multi-calendar reads fetch their id set from
 * Models.mergedCalendars() and query Models.ovenEvents(). The listener-based variants run that
 * query in doInBackground on AsyncTask's thread pool and call the listener from onPostExecute on
 * the main thread.
 */
package works.jubilee.timetree.model;

import android.os.AsyncTask;

import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;

public class MergedEventModel extends BaseModel<OvenEvent> implements IEventModel {

    @Override
    public void create(OvenEvent oven, boolean notifyAlert) {
        // The check runs before the lookup, so Models.getEventModel is never asked for the merged
        // id on this path.
        checkNotMergedCalendar(oven.getCalendarId());
        Models.getEventModel(oven.getCalendarId()).create(oven, notifyAlert);
    }

    @Override
    public void update(OvenEvent oven) {
        checkNotMergedCalendar(oven.getCalendarId());
        Models.getEventModel(oven.getCalendarId()).update(oven);
    }

    @Override
    public void silentUpdate(OvenEvent oven) {
        checkNotMergedCalendar(oven.getCalendarId());
        Models.getEventModel(oven.getCalendarId()).silentUpdate(oven);
    }

    @Override
    public void updateToDB(OvenEvent oven) {
        checkNotMergedCalendar(oven.getCalendarId());
        Models.getEventModel(oven.getCalendarId()).updateToDB(oven);
    }

    @Override
    public void delete(long calendarLocalId, String eventId) {
        checkNotMergedCalendar(calendarLocalId);
        Models.getEventModel(calendarLocalId).delete(calendarLocalId, eventId);
    }

    @Override
    public void deleteInstance(String base, OvenInstance instance) {
        checkNotMergedCalendar(instance.getCalendarId());
        Models.getEventModel(instance.getCalendarId()).deleteInstance(base, instance);
    }


    @Override
    public void existBadgeEvent(long localCalendarId, final DataLoadedListener<Boolean> listener) {
        // THREAD_POOL_EXECUTOR lets this query run in parallel with other tasks instead of queuing
        // behind them on the serial executor.
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                long[] calendars = Models.mergedCalendars().getDisplayOvenCalendarIds();
                // The second argument here is 1, while hasKeepBadgeEvent passes 2 to the same
                // query.
                return Models.ovenEvents().existBadgeEvent(calendars, 1);
            }

            @Override
            protected void onPostExecute(Boolean result) {
                listener.onDataLoaded(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public void countUnreadEvents(long localCalendarId, final DataLoadedListener<Long> listener) {
        new AsyncTask<Void, Void, Long>() {
            @Override
            protected Long doInBackground(Void... params) {
                // Runs the synchronous overload below on the worker thread, so both entry points
                // count over the same id set.
                return countUnreadEvents(new long[]{localCalendarId});
            }

            @Override
            protected void onPostExecute(Long result) {
                listener.onDataLoaded(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public long countUnreadEvents(long[] localCalendarIdA) {
        // Uses the display ids without the primary calendar, unlike the keep-event counts below.
        long[] calendarIds = Models.mergedCalendars().getDisplayOvenCalendarIds();
        return Models.ovenEvents().countUnreadEvents(calendarIds);
    }

    @Override
    public void clearUnreadEvents(long[] calendarIds) {
        long[] allCalendarIds = Models.mergedCalendars().getDisplayOvenCalendarIds();
        Models.ovenEvents().clearUnreadEvents(allCalendarIds);
        // Runs after the per-event unread flags are cleared, resetting the stored per-calendar
        // unread counters as well.
        Models.ovenCalendars().clearUnreadCountAll();
    }

    @Override
    public void countKeepEvents(long[] localCalendarIds, DataLoadedListener<Long> listener) {
        // Includes the primary calendar's id, so keep counts can cover more calendars than unread
        // counts.
        long[] calendarIds = Models.mergedCalendars().getDisplayOvenCalendarIdsWithPrimary();
        // The listener is passed straight through, so whether the result arrives asynchronously is
        // up to ovenEvents().
        Models.ovenEvents().countKeepEvents(calendarIds, listener);
    }

    @Override
    public long countUnreadKeepEvents(long[] localCalendarIds) {
        long[] allCalendarIds = Models.mergedCalendars().getDisplayOvenCalendarIdsWithPrimary();
        return Models.ovenEvents().countUnreadKeepEvents(allCalendarIds);
    }

    @Override
    public void existBadgeKeepEvent(long localCalendarId, final DataLoadedListener<Boolean> listener) {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... params) {
                return hasKeepBadgeEvent();
            }

            @Override
            protected void onPostExecute(Boolean result) {
                listener.onDataLoaded(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private boolean hasKeepBadgeEvent() {
        long[] allCalendarIds = Models.mergedCalendars().getDisplayOvenCalendarIds();
        // Same badge query as existBadgeEvent but with 2 instead of 1, and over the ids without
        // the primary calendar.
        return Models.ovenEvents().existBadgeEvent(allCalendarIds, 2);
    }

    @Override
    public void clearUnreadKeepEvents(long[] localCalendarIds) {
        long[] allCalendarIds = Models.mergedCalendars().getDisplayOvenCalendarIds();
        // Uses the same 2 as hasKeepBadgeEvent, so it clears the set that badge check looks at.
        Models.ovenEvents().clearUnread(allCalendarIds, 2, false);
        // Posted with the merged id, so subscribers watching the merged view reload after the
        // clear.
        postEvent(new EBEventsUpdate(-20L));
    }


    @Override
    public OvenEvent load(String id) {
        return null;
    }

    // -20 is the id of the merged calendar, which has no events of its own
    private void checkNotMergedCalendar(long id) {
        // Compared against the literal, so any other value, including 0 or a negative id, passes
        // through.
        if (id == -20L) {
            throw new RuntimeException("merged calendar id specified.");
        }
    }
}
