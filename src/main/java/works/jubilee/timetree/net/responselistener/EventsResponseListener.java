/*
 * Converts the "events" array of a response into OvenEvent models and passes them to the typed
 * onSuccess, together with since and chunk, returning its result.
 */
package works.jubilee.timetree.net.responselistener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.CommonResponseListener;

public class EventsResponseListener extends CommonResponseListener {

    public EventsResponseListener(CommonResponseListener listener) {
        super(listener);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        List<OvenEvent> list = new ArrayList<OvenEvent>();

        // chunk and since are read before the array, so a missing since fails the response before
        // any event is built. chunk falls back to false when it is absent or null.
        boolean chunk = !obj.isNull("chunk") ? obj.getBoolean("chunk") : false;
        long since = obj.getLong("since");

        JSONArray array = obj.getJSONArray("events");
        for (int i = 0; i < array.length(); i++) {
            JSONObject e = array.getJSONObject(i);
            OvenEvent Event = new OvenEvent(e);
            list.add(Event);
        }
        return onSuccess(list, chunk, since);
    }

    public boolean onSuccess(List<OvenEvent> list, boolean chunk, long since) {
        return false;
    }
}
