/*
 * Loads a single calendar's keep instances page by page, and can label each instance with its
 * calendar's display name. Names live in a per-loader cache keyed by calendar id. The constructor
 * fills the cache, addSharedEventCalendarName adds entries, and load fills any misses from
 * storage. count passes the keep-event count for the same calendar straight through.
 */
package works.jubilee.timetree.db;

import works.jubilee.timetree.application.AppServices;
import androidx.collection.LongSparseArray;

import java.util.List;

import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IInstanceModel;
import works.jubilee.timetree.model.Models;

public class KeepInstancesLoader extends IKeepInstancesLoader {
    private IInstanceModel instanceModel;
    private long calendarId;
    private boolean enableCalendarName;
    /**
     * Created only when enableCalendarName is true and otherwise left null, so every access is
     * guarded by that flag.
     */
    private LongSparseArray<String> calendarNames;

    public KeepInstancesLoader(long calendarId, boolean enableCalendarName) {
        this.instanceModel = Models.getInstanceModel(calendarId);
        this.calendarId = calendarId;
        this.enableCalendarName = enableCalendarName;
        // Seeds the cache with getDisplayName() for every stored calendar, as later misses do.
        if (this.enableCalendarName) {
            calendarNames = new LongSparseArray<>();
            for (OvenCalendar calendar : Models.ovenCalendars().loadAll()) {
                this.calendarNames.put(calendar.getId(), OvenCalendarKt.getDisplayName(calendar, AppServices.getApplicationContext()));
            }
        }
    }

    @Override
    public void addSharedEventCalendarName(long calendarId, String calendarName) {
        // When names are disabled the cache does not exist, so the name is ignored.
        if (enableCalendarName) {
            calendarNames.put(calendarId, calendarName);
        }
    }

    @Override
    public void count(final DataLoadedListener<Long> listener) {
        // The model's count is handed to the caller's listener unchanged.
        Models.getEventModel(calendarId).countKeepEvents(new long[]{calendarId}, new DataLoadedListener<Long>() {
            @Override
            public void onDataLoaded(Long data) {
                listener.onDataLoaded(data);
            }
        });
    }

    @Override
    public void load(int from, int limit, final DataLoadedListener<List<KeepOvenInstance>> callback) {
        // The flag is read once when load is called, and that value decides whether the callback
        // adds names.
        final boolean enableCalendarName = this.enableCalendarName;
        instanceModel.loadKeepByUpdatedAt(new long[]{calendarId}, from, limit, new DataLoadedListener<List<KeepOvenInstance>>() {
            @Override
            public void onDataLoaded(List<KeepOvenInstance> data) {
                if (enableCalendarName) {
                    for (KeepOvenInstance instance : data) {
                        long calendarId = instance.instance.getCalendarId();
                        // Each miss triggers one storage lookup. If the calendar is not stored,
                        // nothing is cached and the lookup repeats for the next instance from that
                        // calendar.
                        if (calendarNames.get(calendarId) == null) {
                            cacheCalendarName(calendarId);
                        }
                        // Null when the calendar could not be found.
                        instance.calendarName = calendarNames.get(calendarId);
                    }
                }
                callback.onDataLoaded(data);
            }
        });
    }

    /**
     * Caches under the loaded calendar's own id. A calendar that is not found adds no entry.
     */
    private void cacheCalendarName(long calendarId) {
        OvenCalendar calendar = Models.ovenCalendars().load(calendarId);
        if (calendar != null) {
            this.calendarNames.put(calendar.getId(), OvenCalendarKt.getDisplayName(calendar, AppServices.getApplicationContext()));
        }
    }
}
