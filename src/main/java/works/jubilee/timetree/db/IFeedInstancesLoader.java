/*
 * Contract for feed loaders: paged asynchronous loading of feed items, plus a synchronous lookup
 * of one event's item by calendar and event id.
 */
package works.jubilee.timetree.db;

import java.util.List;

import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.ui.feed.FeedOvenInstanceItem;

public abstract class IFeedInstancesLoader {
    public abstract void load(int offset, int limit, long userId, DataLoadedListener<List<FeedOvenInstanceItem>> listener);
    public abstract FeedOvenInstanceItem load(long calendarId, String eventId, long userId);
}
