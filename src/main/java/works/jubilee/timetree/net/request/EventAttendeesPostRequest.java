/*
 * Builds an authenticated request with method code 1 on the same attendees URI as the delete
 * variant, carrying no body and reporting to the caller's listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

/**
 * イベントの参加者を追加する
 */
public class EventAttendeesPostRequest extends CommonAuthRequest {

    /**
     * @param calendarId カレンダーID
     * @param eventId イベントID
     * @param listener リスポンスリスナ
     */
    public EventAttendeesPostRequest(long calendarId, String eventId, CommonResponseListener listener) {
        super(1, URIHelper.getEventAttendeesAPI(calendarId, eventId), listener);
    }
}
