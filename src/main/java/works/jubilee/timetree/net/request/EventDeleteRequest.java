/*
 * Deletes one event with method code 3 on the URI formed from its calendar ID and event ID,
 * sending no body.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class EventDeleteRequest extends CommonAuthRequest {

    /**
     * @param calendarId カレンダーID
     * @param eventId イベントID
     * @param listener リスポンスリスナ
     */
    public EventDeleteRequest(long calendarId, String eventId, CommonResponseListener listener) {
        super(3, URIHelper.getEventURI(calendarId, eventId), listener);
    }

    /**
     * Reuses the setters of EventPostRequest.Builder; build() reads only the stored event's
     * calendar ID and ID, so setEvent must come first, and it passes the caller's listener through
     * without wrapping.
     */
    public static class Builder extends EventPostRequest.Builder {

        /**
         * @return EventDeleteRequest
         */
        @Override
        public EventDeleteRequest build() {
            return new EventDeleteRequest(mEvent.getCalendarId(), mEvent.getId(), mResponseListener);
        }
    }
}
