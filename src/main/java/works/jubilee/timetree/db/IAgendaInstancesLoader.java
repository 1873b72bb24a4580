/*
 * Contract for agenda loaders: an initial load at a timestamp, then paging earlier or later, each
 * delivering ExpandedOvenInstance lists through a listener.
 */
package works.jubilee.timetree.db;

import java.util.List;

import works.jubilee.timetree.model.DataLoadedListener;

public abstract class IAgendaInstancesLoader {
    public abstract void initialLoad(long timestamp, boolean oldLoadingPreff, DataLoadedListener<List<ExpandedOvenInstance>> listener);
    public abstract void loadMoreBefore(DataLoadedListener<List<ExpandedOvenInstance>> listener);
    public abstract void loadMoreAfter(DataLoadedListener<List<ExpandedOvenInstance>> listener);
}
