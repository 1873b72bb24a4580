/*
 * Builds an authenticated request that edits one event activity, addressed by calendar, event and
 * activity ID and sent with method code 2. The Builder holds the activity, a response listener and
 * a sync flag. build() reads the calendar ID, event ID and activity ID from the stored activity to
 * form the URI. It sends only the activity's id and attachment as the body and wraps the caller's
 * listener in an EventActivityResponseListener. setEventActivity must be called before build(),
 * because both build() and buildParams() dereference mEventAct.
 */
package works.jubilee.timetree.net.request;

import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.EventActivityResponseListener;

/**
 * イベント アクティビティを編集する
 */
public class EventActivityPutRequest extends CommonAuthRequest {

    /**
     * @param calendarId カレンダーID
     * @param eventId イベントID
     * @param eventActivityId イベントアクティビティID
     * @param params リクエストパラメータ
     * @param listener リスポンスリスナ
     * @param syncRequest trueの場合同期リクエスト
     */
    public EventActivityPutRequest(long calendarId,
                                   String eventId,
                                   String eventActivityId,
                                   JSONObject params,
                                   CommonResponseListener listener,
                                   boolean syncRequest) {
        // The sync flag is handed on to CommonAuthRequest unchanged; the Builder supplies false
        // unless setSyncRequest(true) was called.
        super(2,
                URIHelper.getEventActivityURI(calendarId, eventId, eventActivityId),
                params,
                listener,
                syncRequest);
    }

    /**
     * Builder
     */
    public static class Builder extends CommonRequest.Builder {

        protected OvenEventActivity mEventAct;

        protected EventActivityResponseListener mResponseListener;

        protected boolean mSyncRequest = false;

        /**
         * 更新したいイベントアクティビティを指定する
         *
         * @param event OvenEventActivity
         */
        public Builder setEventActivity(OvenEventActivity event) {
            mEventAct = event;
            return this;
        }

        /**
         * リスポンスリスナーを指定する
         */
        public Builder setResponseListener(EventActivityResponseListener listener) {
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
         * set params from OvenEventActivity
         *
         * @return RequestParams
         */
        protected RequestParams buildParams() {
            RequestParams params = new RequestParams();
            // Only the id and attachment of the activity go into the body; no other activity field
            // is sent.
            params.setParam("id", mEventAct.getId());
            params.setParam("attachment", mEventAct.getAttachment());

            return params;
        }

        @Override
        public CommonRequest build() {
            RequestParams params = buildParams();
            // The request is given a new EventActivityResponseListener built from the caller's
            // listener, not the caller's listener itself.
            EventActivityResponseListener listener = new EventActivityResponseListener(mResponseListener);
            return new EventActivityPutRequest(mEventAct.getCalendarId(), mEventAct.getEventId(), mEventAct.getId(), params, listener, mSyncRequest);
        }
    }
}
