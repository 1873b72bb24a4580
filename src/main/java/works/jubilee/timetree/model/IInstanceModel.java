/*
 * Declares the instance lookups that callers use without knowing which kind of calendar answers
 * them. loadBaseInstance and loadInstanceByStartAt return one instance of a given event directly.
 * The other methods take one calendar id or an array of them, plus a day, a month, a time span or
 * a page. They hand their list to a DataLoadedListener instead of returning it.
 */
package works.jubilee.timetree.model;

import java.util.List;

import works.jubilee.timetree.db.KeepOvenInstance;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;

/**
 * The event instances of one kind of calendar: TimeTree calendars (OvenInstanceModel), device
 * calendars (LocalInstanceModel) or both merged (MergedInstanceModel). Models.getInstanceModel
 * picks one by calendar type.
 */
public interface IInstanceModel {

    OvenInstance loadBaseInstance(OvenEvent event);

    OvenInstance loadInstanceByStartAt(OvenEvent event, long startAt);

    void loadByDayPosition(long calendarId, int dayPosition, boolean alldaySortOption,
            DataLoadedListener<List<OvenInstance>> listener);

    void loadByMonthPosition(long calendarId, int monthPosition, boolean alldaySortOption,
            DataLoadedListener<List<OvenInstance>> listener);

    /**
     * The two loadByTerm overloads share the calendar ids, the begin and end of the span and the
     * all-day sort option. They differ only in the flags that follow: includeDeleted here, and
     * activity with searchEvent in the next.
     */
    void loadByTerm(long[] calendarIds, long begin, long end, boolean alldaySortOption, boolean includeDeleted,
            DataLoadedListener<List<OvenInstance>> listener);

    void loadByTerm(long[] calendarIds, long begin, long end, boolean alldaySortOption, boolean activity,
            boolean searchEvent, DataLoadedListener<List<OvenInstance>> listener);

    void loadKeepByUpdatedAt(long[] calendarIds, int limit, int offset,
            DataLoadedListener<List<KeepOvenInstance>> listener);

    void loadWithFeedByUpdatedAt(long[] calendarIds, int limit, int offset,
            DataLoadedListener<List<OvenInstance>> listener);
}
