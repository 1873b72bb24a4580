/*
 * Turns the "calendar_labels" array into Label models and passes them, with the since value, to
 * the typed onSuccess, returning its result.
 */
package works.jubilee.timetree.net.responselistener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.net.CommonResponseListener;

public class LabelResponseListener extends CommonResponseListener {

    public LabelResponseListener() {
    }

    public LabelResponseListener(CommonResponseListener listener) {
        super(listener);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        List<Label> list = new ArrayList<>();
        JSONArray labels = obj.getJSONArray("calendar_labels");
        for (int i = 0; i < labels.length(); i++) {
            JSONObject json = labels.getJSONObject(i);
            Label label = new Label(json);
            list.add(label);
        }

        // Unlike the event listeners, since is optional here: a missing or null key gives 0. For
        // example, {"calendar_labels": []} yields an empty list and a since of 0.
        long since = obj.isNull("since") ? 0 : obj.getLong("since");
        return onSuccess(list, since);
    }

    public boolean onSuccess(List<Label> list, long since) {
        return false;
    }
}
