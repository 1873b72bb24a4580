/*
 * Loads one calendar's agenda in 90-day windows that move forward or backward from a base time,
 * splits each multi-day instance into one entry per UTC day, and sorts the entries. initialLoad
 * resets the state and fetches the first forward window. loadMoreAfter and loadMoreBefore each
 * advance their own window counter, query the instance model, and move on to the next window while
 * results are empty, up to a retry limit. The AtomicInteger counters are shared with the async
 * callbacks, and initialLoad must run first because it creates them.
 */
package works.jubilee.timetree.db;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IInstanceModel;
import works.jubilee.timetree.model.Models;

public class AgendaInstancesLoader extends IAgendaInstancesLoader {
    /**
     * The tried counter's getAndIncrement returns 0, 1 and 2 and the call retries each time; at 3
     * it delivers, so one call queries at most four windows.
     */
    private static final int MAX_TRY_COUNT = 3;
    /**
     * 90 days, or 7,776,000,000 ms.
     */
    private static final long LOAD_TERM = TimeUnit.DAYS.toMillis(90);
    private IInstanceModel mInstanceModel;
    private long mCalendarId;
    private long mBaseStartAt;
    private AtomicInteger mBeforeLoadedCount;
    private AtomicInteger mAfterLoadedCount;
    private AtomicInteger mBeforeTriedCount;
    private AtomicInteger mAfterTriedCount;
    private boolean mShowSearchEvent;

    public AgendaInstancesLoader(long calendarId) {
        mInstanceModel = Models.getInstanceModel(calendarId);
        this.mCalendarId = calendarId;
    }

    @Override
    public void initialLoad(final long baseStartAt, boolean showSearchEvent,
                            final DataLoadedListener<List<ExpandedOvenInstance>> listener) {
        mBaseStartAt = baseStartAt;
        mBeforeLoadedCount = new AtomicInteger();
        mAfterLoadedCount = new AtomicInteger();
        mBeforeTriedCount = new AtomicInteger();
        mAfterTriedCount = new AtomicInteger();
        mShowSearchEvent = showSearchEvent;
        loadMoreAfter(listener);
    }

    @Override
    public void loadMoreAfter(final DataLoadedListener<List<ExpandedOvenInstance>> listener) {
        // Each call claims the next window. For example, count 0 gives [base, base+90d-1] and
        // count 1 gives [base+90d, base+180d-1], so windows touch without overlapping.
        final int count = mAfterLoadedCount.getAndIncrement();
        final long beginAt = mBaseStartAt + LOAD_TERM * count;
        final long endAt = beginAt + LOAD_TERM - 1;

        // An out-of-range window answers at once with an empty list and skips the query; the
        // counter stays advanced.
        if (!isWithinValidRange(beginAt, endAt)) {
            listener.onDataLoaded(expandInstances(null, beginAt, endAt));
            return;
        }

        mInstanceModel.loadByTerm(new long[]{mCalendarId}, beginAt, endAt, true, true, mShowSearchEvent,
            new DataLoadedListener<List<OvenInstance>>() {
                @Override
                public void onDataLoaded(List<OvenInstance> instances) {
                    // A non-empty result short-circuits the tried counter. The counter resets on
                    // every delivery, so each call gets a fresh retry budget.
                    if (instances.size() != 0 || mAfterTriedCount.getAndIncrement() >= MAX_TRY_COUNT) {
                        mAfterTriedCount.set(0);
                        listener.onDataLoaded(expandInstances(instances, beginAt, endAt));
                    } else {
                        // Retries on the following window, because the loaded counter was already
                        // incremented.
                        loadMoreAfter(listener);
                    }
                }
            });
    }

    @Override
    public void loadMoreBefore(final DataLoadedListener<List<ExpandedOvenInstance>> listener) {
        final int count = mBeforeLoadedCount.getAndIncrement();
        // Uses count+1, so the first backward window [base-90d, base-1] ends just before the first
        // forward window begins.
        final long beginAt = mBaseStartAt - LOAD_TERM * (count + 1);
        final long endAt = beginAt + LOAD_TERM - 1;

        if (!isWithinValidRange(beginAt, endAt)) {
            listener.onDataLoaded(expandInstances(null, beginAt, endAt));
            return;
        }

        mInstanceModel.loadByTerm(new long[]{mCalendarId}, beginAt, endAt, true, true, mShowSearchEvent,
            new DataLoadedListener<List<OvenInstance>>() {
                @Override
                public void onDataLoaded(List<OvenInstance> instances) {
                    if (instances.size() != 0 || mBeforeTriedCount.getAndIncrement() >= MAX_TRY_COUNT) {
                        mBeforeTriedCount.set(0);
                        listener.onDataLoaded(expandInstances(instances, beginAt, endAt));
                    } else {
                        loadMoreBefore(listener);
                    }
                }
            });
    }

    private List<ExpandedOvenInstance> expandInstances(List<OvenInstance> instances, long beginAt, long endAt) {
        List<ExpandedOvenInstance> expandedInstances = new ArrayList<>();
        // A null or empty result yields an empty list.
        if (instances == null || instances.size() == 0) {
            return expandedInstances;
        }

        DateTime beginDt = new DateTime(beginAt, DateTimeZone.UTC).withTimeAtStartOfDay();
        // Adding 1 to endAt gives the next window's start; endDt is the UTC start of that day.
        DateTime endDt = new DateTime(endAt + 1, DateTimeZone.UTC).withTimeAtStartOfDay();
        for (OvenInstance instance : instances) {
            DateTime startDt = new DateTime(instance.getLayoutStartAt(), DateTimeZone.UTC);
            DateTime endsDt = new DateTime(instance.getLayoutEndAt(), DateTimeZone.UTC);
            if (startDt.isAfter(endsDt)) {   // End time is earlier than start time. Ignore it.
                continue;
            }
            // An instance starting and ending on one UTC day becomes a single entry that keeps its
            // real start time.
            if (startDt.withTimeAtStartOfDay().isEqual(endsDt.withTimeAtStartOfDay())) {
                expandedInstances.add(new ExpandedOvenInstance(instance, startDt.getMillis()));
                continue;
            }

            // Walks day by day from the instance's start day to its end day. The walk stops at
            // endDt unless the instance ends inside the window (layoutEndAt <= endAt). For
            // example, an instance from D 10:00 to D+2 09:00 inside the window yields D 10:00, D+1
            // 00:00 and D+2 00:00.
            int count = 0;
            while (!startDt.withTimeAtStartOfDay().isAfter(endsDt.withTimeAtStartOfDay())
                && (startDt.withTimeAtStartOfDay().isBefore(endDt) || instance.getLayoutEndAt() <= endAt)) {
                // Days before the window are skipped by jumping to the next midnight, so an
                // instance that began earlier first appears at beginDt's midnight.
                if (startDt.withTimeAtStartOfDay().isBefore(beginDt)) {
                    startDt = startDt.plusDays(1).withTimeAtStartOfDay();
                    continue;
                }
                expandedInstances.add(new ExpandedOvenInstance(instance, startDt.getMillis()));
                // Caps each instance at 365 entries.
                if (++count == 365) {
                    break;
                }
                startDt = startDt.plusDays(1).withTimeAtStartOfDay();
            }
        }

        // Sorts after expansion because entries from different instances interleave by day.
        Collections.sort(expandedInstances, new ExpandedComparator());
        return expandedInstances;
    }

    private boolean isWithinValidRange(long beginAt, long endAt) {
        // Both ends must lie inside the same inclusive bounds.
        return beginAt <= 4102531199999L &&
            beginAt >= -2208988800000L &&
            endAt <= 4102531199999L &&
            endAt >= -2208988800000L;
    }

    /**
     * 1. Sort by start_at_ asc.
     * 2. If start_at are same, allday is prior to hour.
     */
    private static class ExpandedComparator implements Comparator<ExpandedOvenInstance> {
        /**
         * Equal start times with the same all-day value return 0, and Collections.sort is stable,
         * so those entries keep their expansion order.
         */
        @Override
        public int compare(ExpandedOvenInstance lhs, ExpandedOvenInstance rhs) {
            if (lhs.startAt > rhs.startAt) {
                return 1;
            }
            else if (lhs.startAt < rhs.startAt) {
                return -1;
            }

            if (!lhs.instance.getAllDay() && rhs.instance.getAllDay()) {
                return 1;
            }

            if (lhs.instance.getAllDay() && !rhs.instance.getAllDay()) {
                return -1;
            }

            return 0;
        }
    }
}
