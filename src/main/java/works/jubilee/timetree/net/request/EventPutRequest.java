/*
 * Updates an existing event with method code 2 on the URI for its calendar and event ID.
 */
package works.jubilee.timetree.net.request;

import org.json.JSONObject;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * イベントを更新する
 */
public class EventPutRequest extends CommonAuthRequest {

    public EventPutRequest(long calendarId, String eventId, JSONObject params, CommonResponseListener listener) {
        super(2, URIHelper.getEventURI(calendarId, eventId), params, listener);
    }

    /**
     * Builds the same body as EventPostRequest.Builder via buildEventParams, but hands over the
     * caller's listener as is instead of wrapping it in an EventResponseListener.
     */
    public static class Builder extends EventPostRequest.Builder {

        /**
         * @return EventPutRequest
         */
        @Override
        public EventPutRequest build() {
            RequestParams params = buildEventParams();
            return new EventPutRequest(mEvent.getCalendarId(), mEvent.getId(), params, mResponseListener);
        }
    }
}
