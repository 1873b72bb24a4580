/*
 * Builds an authenticated request with method code 3 and no body on one event's attendees URI,
 * reporting to the given listener; the Post variant uses the same URI with code 1.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

/**
 * イベントの参加者を削除する
 */
public class EventAttendeesDeleteRequest extends CommonAuthRequest {

    /**
     * @param calendarId カレンダーID
     * @param eventId イベントID
     * @param listener リスポンスリスナ
     */
    public EventAttendeesDeleteRequest(long calendarId, String eventId, CommonResponseListener listener) {
        super(3, URIHelper.getEventAttendeesAPI(calendarId, eventId), listener);
    }
}
