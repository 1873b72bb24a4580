/*
 * Builds an OvenEvent from the "event" object of a response and forwards it to the typed
 * onSuccess, which returns false unless overridden. A missing "event" key throws JSONException
 * before the callback runs.
 */
package works.jubilee.timetree.net.responselistener;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.CommonResponseListener;

public class EventResponseListener extends CommonResponseListener {

    public EventResponseListener(CommonResponseListener listener) {
        super(listener);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        JSONObject event = obj.getJSONObject("event");
        OvenEvent Event = new OvenEvent(event);
        return onSuccess(Event);
    }

    public boolean onSuccess(OvenEvent Event) {
        return false;
    }
}
