/*
 * Loads event instances for the merged view by joining oven instances from the displayed oven
 * calendars, primary included, with local instances from the displayed local calendars, and
 * sorting them by start time. Month and day positions become millisecond ranges that feed the
 * async loadByTerm. That method runs the synchronous loadByTerm on AsyncTask's thread pool and
 * returns the list to the listener on the main thread. Keep and feed pages go to
 * Models.ovenInstances() with the display ids. A single instance is looked up through the instance
 * model for the event's own calendar.
 */
package works.jubilee.timetree.model;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import works.jubilee.timetree.db.KeepOvenInstance;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.util.CalendarUtils;

public class MergedInstanceModel extends BaseModel<OvenInstance> implements IInstanceModel {
    /**
     * 7 × 86,400,000 = 604,800,000 ms, used to pad the month range on both sides.
     */
    private static final long MILLIS_PER_WEEK = TimeUnit.DAYS.toMillis(7);

    @Override
    public void loadByMonthPosition(long calendarData, int monthPosition, boolean searchMode, DataLoadedListener<List<OvenInstance>> listener) {
        // convert start position.
        long weekBeforeStart = CalendarUtils.getMillisByMonthPosition(monthPosition) - MILLIS_PER_WEEK;
        // convert end position.
        long weekAfterEnd = CalendarUtils.getMillisByMonthPosition(monthPosition + 1) + MILLIS_PER_WEEK;
        loadByTerm(new long[]{calendarData}, weekBeforeStart, weekAfterEnd, false, false, searchMode, listener);
    }

    @Override
    public void loadByDayPosition(long calendarData, int dayPosition, boolean searchMode, DataLoadedListener<List<OvenInstance>> listener) {
        // One day data display have all day minutes.
        long dayBegin = CalendarUtils.getMillisByDayPosition(dayPosition);
        // End is inclusive, so it is the last millisecond of the day: if MILLIS_OF_DAY is
        // 86,400,000 and dayBegin is 0, dayEnd is 86,399,999.
        long dayEnd = dayBegin;
        dayEnd += CalendarUtils.MILLIS_OF_DAY;
        dayEnd -= 1;

        // Day views pass true for both allDaySort and hideDeletedInstance, while month views pass
        // false for both.
        loadByTerm(new long[]{calendarData}, dayBegin, dayEnd, true, true, searchMode, listener);
    }

    @Override
    public void loadByTerm(long[] calendarIds, long startAt, long endAt, boolean allDaySort, boolean hideDeletedInstance, DataLoadedListener<List<OvenInstance>> listener) {
        loadByTerm(calendarIds, startAt, endAt, allDaySort, hideDeletedInstance, false, listener);
    }

    @Override
    public void loadByTerm(long[] calendarIds, final long startAt, final long endAt, final boolean allDaySort, final boolean hideDeletedInstance, final boolean searchMode, final DataLoadedListener<List<OvenInstance>> listener) {
        new AsyncTask<Void, Void, List<OvenInstance>>() {

            @Override
            protected List<OvenInstance> doInBackground(Void... params) {
                return loadInBackground();
            }

            @Override
            protected void onPostExecute(List<OvenInstance> result) {
                deliverResult(result);
            }

            protected List<OvenInstance> loadInBackground() {
                // allSubCalendars is fixed to false here; the range, sort and hide flags come from
                // the outer call.
                return loadByTerm(startAt, endAt, allDaySort, false, hideDeletedInstance, searchMode);
            }

            protected void deliverResult(List<OvenInstance> result) {
                listener.onDataLoaded(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Synchronous and runs database queries, so the async loadByTerm calls it from doInBackground.
     */
    public List<OvenInstance> loadByTerm(long startAt, long endAt, boolean allDaySort, boolean allSubCalendars, boolean hideDeletedInstance, boolean searchMode) {
        List<OvenInstance> instances = new ArrayList<>();

        long[] displayIds = Models.mergedCalendars().getDisplayOvenCalendarIdsWithPrimary();
        List<OvenInstance> ovenInstances = Models.ovenInstances().loadByTerm(displayIds, startAt, endAt, allDaySort, allSubCalendars, hideDeletedInstance, searchMode);
        instances.addAll(ovenInstances);

        long[] displayLocalCalendarIds = Models.mergedCalendars().getDisplayLocalCalendarIds();
        List<OvenInstance> localInstances = Models.localInstances().loadLocalByTerm(displayLocalCalendarIds, startAt, endAt, searchMode);
        // Measured before the local instances are added, so the sort runs only when at least one
        // oven instance was found. With 0 oven and 3 local instances, the local list is returned
        // in the order loadLocalByTerm produced.
        boolean needToSort = instances.size() > 0;

        instances.addAll(localInstances);

        if (needToSort) {
            // Collections.sort is stable, so instances with equal start times keep their order:
            // oven instances first, then local ones.
            Collections.sort(instances, new OvenInstanceModel.StartAtSort());
        }
        return instances;
    }

    @Override
    public void loadKeepByUpdatedAt(long[] localCalendarIds, int limit, int pageNumber, DataLoadedListener<List<KeepOvenInstance>> listener) {
        long[] targetIds = Models.mergedCalendars().getDisplayOvenCalendarIdsWithPrimary();
        Models.ovenInstances().loadKeepByUpdatedAt(targetIds, limit, pageNumber, listener);
    }

    @Override
    public void loadWithFeedByUpdatedAt(long[] localCalendarIds, final int limit, final int pageNumber, final DataLoadedListener<List<OvenInstance>> listener) {
        new AsyncTask<Void, Void, List<OvenInstance>>() {

            @Override
            protected List<OvenInstance> doInBackground(Void... params) {
                return loadInBackground();
            }

            @Override
            protected void onPostExecute(List<OvenInstance> result) {
                deliverResult(result);
            }

            protected List<OvenInstance> loadInBackground() {
                // Resolved inside the background task, so the id set is read at load time rather
                // than when the call was made.
                long[] ids = Models.mergedCalendars().getDisplayOvenCalendarIdsWithPrimary();
                return Models.ovenInstances().loadWithFeedByUpdatedAt(ids, false, limit, pageNumber);
            }

            protected void deliverResult(List<OvenInstance> result) {
                listener.onDataLoaded(result);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    @Override
    public OvenInstance loadBaseInstance(OvenEvent event) {
        long startAt = event.getStartAt();
        // The base instance is the one whose start matches the event's own start time.
        return loadInstanceByStartAt(event, startAt);
    }

    @Override
    public OvenInstance loadInstanceByStartAt(OvenEvent event, long startAt) {
        // Delegates to the instance model for the event's calendar, so the lookup goes through
        // that calendar's own rules rather than the merged query.
        return Models.getInstanceModel(event.getCalendarId()).loadInstanceByStartAt(event, startAt);
    }
}
