/*
 * Contract for keep loaders: paged loading, an asynchronous count, and registering a display name
 * for a shared-event calendar.
 */
package works.jubilee.timetree.db;

import java.util.List;

import works.jubilee.timetree.model.DataLoadedListener;

public abstract class IKeepInstancesLoader {
    public abstract void load(int offset, int limit, DataLoadedListener<List<KeepOvenInstance>> listener);
    public abstract void count(DataLoadedListener<Long> listener);
    public abstract void addSharedEventCalendarName(long calendarId, String calendarName);
}
