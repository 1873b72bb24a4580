/*
 * Sends method code 3 to one event's attendees URI through CommonAuthSingleRequest, with null
 * request parameters and no listener argument.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.URIHelper;

/**
 * イベントの参加者を削除する
 */
public class EventAttendeesDeleteSingleRequest extends CommonAuthSingleRequest {

    /**
     * @param calendarId カレンダーID
     * @param eventId イベントID
     */
    public EventAttendeesDeleteSingleRequest(long calendarId, String eventId) {
        super(3, URIHelper.getEventAttendeesAPI(calendarId, eventId), null);
    }
}
