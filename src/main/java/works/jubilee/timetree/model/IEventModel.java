package works.jubilee.timetree.model;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;

/**
 * The events of one kind of calendar: TimeTree calendars (OvenEventModel), device calendars
 * (LocalEventModel) or both merged (MergedEventModel). Models.getEventModel picks one by calendar
 * type.
 */
public interface IEventModel {

    OvenEvent load(String id);

    void create(OvenEvent event, boolean isSilent);

    void update(OvenEvent event);

    void silentUpdate(OvenEvent event);

    void updateToDB(OvenEvent event);

    void delete(long calendarId, String eventId);

    void deleteInstance(String eventId, OvenInstance instance);

    long countUnreadEvents(long[] calendarIds);

    void countUnreadEvents(long calendarId, DataLoadedListener<Long> listener);

    long countUnreadKeepEvents(long[] calendarIds);

    void countKeepEvents(long[] calendarIds, DataLoadedListener<Long> listener);

    void clearUnreadEvents(long[] calendarIds);

    void clearUnreadKeepEvents(long[] calendarIds);

    void existBadgeEvent(long calendarId, DataLoadedListener<Boolean> listener);

    void existBadgeKeepEvent(long calendarId, DataLoadedListener<Boolean> listener);
}
