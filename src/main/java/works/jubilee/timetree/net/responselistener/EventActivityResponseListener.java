/*
 * Builds one OvenEventActivity from the "event_activity" object of a response and hands it to the
 * typed onSuccess, returning its result.
 */
package works.jubilee.timetree.net.responselistener;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.net.CommonResponseListener;

public class EventActivityResponseListener extends CommonResponseListener {

    public EventActivityResponseListener(CommonResponseListener listener) {
        super(listener);
    }

    public EventActivityResponseListener(EventActivityResponseListener listener) {
        super(listener);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        // A missing "event_activity" key throws JSONException before any model is built or the
        // typed callback runs.
        JSONObject event = obj.getJSONObject("event_activity");
        OvenEventActivity EventActivity = OvenEventActivity.createFromRemote(event);
        return onSuccess(EventActivity);
    }

    public boolean onSuccess(OvenEventActivity eventActivity) {
        return false;
    }
}
