/*
 * Sends method code 1 to one event's attendees URI through CommonAuthSingleRequest with null
 * parameters, like the listener-based EventAttendeesPostRequest.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.URIHelper;

/**
 * イベントの参加者を追加する
 */
public class EventAttendeesPostSingleRequest extends CommonAuthSingleRequest {

    /**
     * @param calendarId カレンダーID
     * @param eventId イベントID
     */
    public EventAttendeesPostSingleRequest(long calendarId, String eventId) {
        super(1, URIHelper.getEventAttendeesAPI(calendarId, eventId), null);
    }
}
