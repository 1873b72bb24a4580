/*
 * Extracts the "event" object from a response, builds an OvenEvent from it and returns whatever
 * the typed onSuccess overload returns, which is false unless a subclass overrides it.
 */
package apiresponse;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.ResponseListener;

@SuppressWarnings("all")
public class OvenEventCallback extends ResponseListener {

    public OvenEventCallback(ResponseListener listener) {
        super(listener);
    }

    public boolean onSuccess(OvenEvent ovenEvent) {
        return false;
    }

    @Override
    public boolean onSuccess(JSONObject json) throws JSONException {
        JSONObject event = json.getJSONObject("event");
        return this.onSuccess(new OvenEvent(event));
    }
}
