/*
 * Likes or unlikes one event on its like URI. The constructor takes the method code from the
 * caller, and the Builder picks 1 for a like and 3 otherwise. The caller's listener is wrapped in
 * an EventResponseListener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.EventResponseListener;

/**
 * イベントにいいねする, いいねを取り消す
 */
public class EventLikeRequest extends CommonAuthRequest {

    public EventLikeRequest(long calendarId, String eventId, int method, CommonResponseListener listener) {
        super(method, URIHelper.getEventLikeURI(calendarId, eventId), listener);
    }

    public static class Builder extends CommonRequest.Builder {

        private long mCalendarId;

        private String mEventId;

        private boolean mIsLike;

        private EventResponseListener mResponseListener;

        /**
         * 対象のイベントを指定する
         */
        public Builder setEvent(OvenEvent event) {
            // Copies the calendar ID and event ID at call time, so later changes to the event
            // object do not reach the request; without this call the ID stays null and the
            // calendar ID 0.
            mCalendarId = event.getCalendarId();
            mEventId = event.getId();
            return this;
        }

        /**
         * いいねするかどうかを指定する
         */
        public Builder setLike(boolean isLike) {
            mIsLike = isLike;
            return this;
        }

        /**
         * リスポンスリスナーを指定する
         */
        public Builder setResponseListener(EventResponseListener listener) {
            mResponseListener = listener;
            return this;
        }

        @Override
        public CommonRequest build() {
            EventResponseListener listener = new EventResponseListener(mResponseListener);
            // Example: setLike(true) gives code 1; setLike(false), or never calling setLike, gives
            // 3, because mIsLike defaults to false.
            int method = mIsLike ? 1 : 3;
            return new EventLikeRequest(mCalendarId, mEventId, method, listener);
        }
    }
}
