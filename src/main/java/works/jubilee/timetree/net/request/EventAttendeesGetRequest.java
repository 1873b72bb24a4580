/*
 * Reads one event's attendees with method code 0 on the attendees URI, passing null parameters
 * through CommonAuthSingleRequest.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.URIHelper;

/**
 * イベントの参加者を取得する
 */
public class EventAttendeesGetRequest extends CommonAuthSingleRequest {

    /**
     * @param calendarId カレンダーID
     * @param eventId イベントID
     */
    public EventAttendeesGetRequest(long calendarId, String eventId) {
        super(0, URIHelper.getEventAttendeesAPI(calendarId, eventId), null);
    }
}
