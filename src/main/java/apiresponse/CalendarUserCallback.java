/*
 * Reads the "calendar_user_profile" object from a response, wraps it in a CalendarUser and passes
 * it to the typed onSuccess overload, whose default returns false until a subclass overrides it.
 */
package apiresponse;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.net.ResponseListener;

@SuppressWarnings("all")
public class CalendarUserCallback extends ResponseListener {

    public CalendarUserCallback() {
    }

    public CalendarUserCallback(ResponseListener listener) {
        super(listener);
    }

    public boolean onSuccess(CalendarUser user) {
        return false;
    }

    @Override
    public boolean onSuccess(JSONObject json) throws JSONException {
        JSONObject user = json.getJSONObject("calendar_user_profile");
        return this.onSuccess(new CalendarUser(user));
    }
}
