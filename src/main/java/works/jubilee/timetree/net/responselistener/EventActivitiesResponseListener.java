/*
 * Parses the "event_activities" array into OvenEventActivity models and forwards them to the typed
 * onSuccess, together with the response's since value and chunk flag, returning its result.
 */
package works.jubilee.timetree.net.responselistener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEventActivity;
import works.jubilee.timetree.net.CommonResponseListener;

public class EventActivitiesResponseListener extends CommonResponseListener {

    public EventActivitiesResponseListener(CommonResponseListener listener) {
        super(listener);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        JSONArray array = obj.getJSONArray("event_activities");
        List<OvenEventActivity> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            OvenEventActivity eventActivity = OvenEventActivity.createFromRemote(array.getJSONObject(i));
            list.add(eventActivity);
        }

        // since is required: getLong throws JSONException if it is absent, even though the list
        // has already been built.
        long since = obj.getLong("since");
        // chunk defaults to false when the key is missing or JSON null.
        boolean chunk = !obj.isNull("chunk") ? obj.getBoolean("chunk") : false;
        return onSuccess(list, chunk, since);
    }

    public boolean onSuccess(List<OvenEventActivity> list, boolean chunk, long since) {
        return false;
    }
}
