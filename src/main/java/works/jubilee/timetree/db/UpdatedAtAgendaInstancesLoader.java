/*
 * Loads agenda items for one calendar page by page, ordered by update time, using a running
 * offset. loadFromStart resets the offset and fetches the first page, and each loadNextPage
 * continues from where the last delivered page ended. Each page drops items matched by the
 * calendar's hidden map, then wraps each remaining item once at its own start time before handing
 * the list to the listener.
 */
package works.jubilee.timetree.db;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.IInstanceModel;
import works.jubilee.timetree.model.Models;

public class UpdatedAtAgendaInstancesLoader extends IAgendaInstancesLoader {

    private static final long INITIAL_UPDATED_AT = 4102531199999L; // 2100/01/01 23:59:59.999 UTC
    private IInstanceModel mInstanceModel;
    private long mCalendarId;
    /**
     * The offset changes only when a page arrives, so a second loadNextPage issued before the
     * first one returns asks for the same offset.
     */
    private int mOffset;

    public UpdatedAtAgendaInstancesLoader(long calendarId) {
        mInstanceModel = Models.instances(calendarId);
        mCalendarId = calendarId;
    }

    @Override
    public void loadFromStart(long mls, final DataLoadedListener<List<ExpandedOvenInstance>> listener) {
        // Paging always restarts at offset zero.
        mOffset = 0;
        loadNextPage(listener);
    }

    @Override
    public void loadNextPage(final DataLoadedListener<List<ExpandedOvenInstance>> listener) {
        mInstanceModel.loadOrderByUpdatedAt(new long[]{mCalendarId}, mOffset, new DataLoadedListener<List<OvenInstance>>() {
            @Override
            public void onDataLoaded(List<OvenInstance> instances) {
                // A null result leaves the offset unchanged and never calls the listener.
                if (instances != null) {
                    // The offset grows by the unfiltered page size, so hidden items still count
                    // toward paging. For example, 20 rows with 3 hidden move the offset by 20 and
                    // deliver 17 items.
                    mOffset += instances.size();
                    Map<String, Boolean> hiddenCalendarsMap = Models.displaySettings().getHiddenMap(mCalendarId);
                    // Filtering runs only when the hidden map has at least one entry.
                    if (hiddenCalendarsMap.size() > 0) {
                        instances = Models.instanceFilter().filter(instances, hiddenCalendarsMap);
                    }
                    listener.onDataLoaded(toExpandedInstances(instances));
                }
            }
        });
    }

    List<ExpandedOvenInstance> toExpandedInstances(List<OvenInstance> mDBEvents) {
        List<ExpandedOvenInstance> events = new ArrayList<>();
        for(OvenInstance mDBEvent : mDBEvents) {
            // Each instance becomes exactly one expanded item at its own start time; no further
            // occurrences are generated here.
            events.add(new ExpandedOvenInstance(mDBEvent, mDBEvent.getStartAt()));
        }
        return events;
    }

    @Override
    public void loadEmpty(DataLoadedListener<List<ExpandedOvenInstance>> listener) {
        // Delivers an empty list straight away, without querying the model.
        listener.onDataLoaded(new ArrayList<ExpandedOvenInstance>());
    }
}
