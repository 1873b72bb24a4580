/*
 * Posts a new activity to an event with an authenticated POST. The nested builder takes an event
 * activity and turns its id and attachment into parameters. It wraps the caller's listener in a
 * new EventActivityResponseListener and reads the calendar and event ids from the activity to
 * build the URI. The sync flag defaults to false and is passed to the base request unchanged.
 */
package works.jubilee.timetree.net.request;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.EventActivityResponseListener;
import works.jubilee.timetree.util.Logger;

public class EventActivityPostRequest extends CommonAuthRequest {
    public EventActivityPostRequest(final long calendarId, final String eventId, final JSONObject params, final CommonResponseListener listener, final boolean syncRequest) {
        // Unlike the delete request, this URI holds no activity id; the activity's id travels in
        // the body instead.
        super(Method.POST, URIHelper.getEventActivityURI(calendarId, eventId), params, listener, syncRequest);
    }

    public static class Builder extends CommonRequest.Builder {
        protected OvenEventActivity mEventAct;
        protected EventActivityResponseListener mResponseListener;
        /**
         * The fields are protected and build delegates to buildParams, so a subclass can extend or
         * replace the body.
         */
        protected boolean mSyncRequest = false;

        public Builder setEventActivity(final OvenEventActivity eventAct) {
            mEventAct = eventAct;
            return this;
        }

        public Builder setResponseListener(final EventActivityResponseListener listener) {
            mResponseListener = listener;
            return this;
        }

        public Builder setSyncRequest(final boolean syncRequest) {
            mSyncRequest = syncRequest;
            return this;
        }

        protected RequestParams buildParams() {
            final RequestParams params = new RequestParams();
            params.setParam("id", mEventAct.getId());

            try {
                // The attachment is parsed into a JSONObject so that it is sent as a nested
                // object. On a JSONException the error is logged and the body goes out without an
                // attachment.
                final JSONObject attachment = new JSONObject(mEventAct.getAttachment());
                params.setParam("attachment", attachment);
            } catch (JSONException e) {
                Logger.e(e);
            }

            return params;
        }

        @Override
        public CommonRequest build() {
            final RequestParams params = buildParams();
            // Each build creates a new wrapper around whichever listener was set on the builder.
            final EventActivityResponseListener responseListener =
                    new EventActivityResponseListener(mResponseListener);
            // mEventAct must be set before build, because it supplies the ids for the URI as well
            // as the body.
            return new EventActivityPostRequest(mEventAct.getCalendarId(), mEventAct.getEventId(),
                    params, responseListener, mSyncRequest);
        }
    }
}
