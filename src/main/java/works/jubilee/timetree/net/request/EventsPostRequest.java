/*
 * Creates several events in one authenticated request with method code 1 on the calendar's events
 * URI. The Builder stores a calendar ID, an event list, a listener and a sync flag. build()
 * converts each event with EventPostRequest.createRequestParams and sends them together as one
 * "events" array.
 */
package works.jubilee.timetree.net.request;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * 複数のイベントを作成する
 */
public class EventsPostRequest extends CommonAuthRequest {

    public EventsPostRequest(long calendarId, JSONObject params, CommonResponseListener listener, boolean syncRequest) {
        super(1, URIHelper.getEventsURI(calendarId), params, listener, syncRequest);
    }

    public static final int MAX_EVENTS_COUNT = 100;

    public static class Builder extends CommonRequest.Builder {

        private long mCalendarId;

        private List<OvenEvent> mEvents;

        private CommonResponseListener mResponseListener;

        private boolean mSyncRequest;

        /**
         * Set events for post params.
         */
        public Builder setEvents(long calendarId, List<OvenEvent> events) {
            // The calendar ID given here forms the URI; each event's own calendar ID is not
            // consulted.
            mCalendarId = calendarId;
            mEvents = events;
            return this;
        }

        /**
         * リスポンスリスナーを指定する
         */
        public Builder setResponseListener(CommonResponseListener listener) {
            mResponseListener = listener;
            return this;
        }

        /**
         * 同期リクエストフラグ
         */
        public Builder setSyncRequest(boolean flag) {
            mSyncRequest = flag;
            return this;
        }

        /**
         * @return Event post params
         */
        protected RequestParams buildEventsParams() {
            JSONArray eventsArray = new JSONArray();
            // Each event is serialised with silent fixed to false. mEvents must be set, since a
            // null list throws here; an empty list sends an empty array.
            for (OvenEvent event : mEvents) {
                eventsArray.put(EventPostRequest.createRequestParams(event, false));
            }

            RequestParams params = new RequestParams();
            params.setParam("events", eventsArray);
            return params;
        }

        @Override
        public CommonRequest build() {
            RequestParams params = buildEventsParams();
            // The caller's listener is passed through unwrapped, together with the stored sync
            // flag.
            return new EventsPostRequest(mCalendarId, params, mResponseListener, mSyncRequest);
        }
    }
}
