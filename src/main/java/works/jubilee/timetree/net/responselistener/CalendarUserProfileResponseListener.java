/*
 * Builds a CalendarUser from the "calendar_user_profile" object of a response and passes it to the
 * typed onSuccess, which returns false unless a subclass overrides it.
 */
package works.jubilee.timetree.net.responselistener;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.net.CommonResponseListener;

public class CalendarUserProfileResponseListener extends CommonResponseListener {

    public CalendarUserProfileResponseListener() {
        super();
    }

    public CalendarUserProfileResponseListener(CommonResponseListener listener) {
        super(listener);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        JSONObject profileJson = obj.getJSONObject("calendar_user_profile");
        // The profile JSON is changed in place to carry a type and role of 0 before the
        // CalendarUser is built from it.
        profileJson.put("type", 0);
        profileJson.put("role", 0);

        CalendarUser calendarUser = new CalendarUser(profileJson);
        return onSuccess(calendarUser);
    }

    public boolean onSuccess(CalendarUser calendarUser) {
        return false;
    }
}
