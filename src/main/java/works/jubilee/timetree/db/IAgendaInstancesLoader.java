package works.jubilee.timetree.db;

import java.util.List;

import works.jubilee.timetree.model.DataLoadListener;

/**
 * Starts loading at a timestamp, then extends earlier or later. All results arrive through the
 * listener.
 */
public abstract class IAgendaInstancesLoader {
    public abstract void initialLoad(long timestamp, boolean oldLoadingPreff, DataLoadListener<List<ExpandedOvenInstance>> listener);
    public abstract void loadMoreBefore(DataLoadListener<List<ExpandedOvenInstance>> listener);
    public abstract void loadMoreAfter(DataLoadListener<List<ExpandedOvenInstance>> listener);
}
