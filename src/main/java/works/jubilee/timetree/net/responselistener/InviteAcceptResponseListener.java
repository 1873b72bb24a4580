/*
 * Parses an invite-accept response into three parts: the joined calendar, the invitee's own
 * CalendarUser and the calendar's user list. It passes all three to the typed onSuccess and
 * returns its result. Only a sync-flag constructor exists.
 */
package works.jubilee.timetree.net.responselistener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.CalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.net.CommonResponseListener;

public class InviteAcceptResponseListener extends CommonResponseListener {

    public InviteAcceptResponseListener(boolean sync) {
        super(sync);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        JSONObject calendar = obj.getJSONObject("calendar");
        // Unlike the other calendar listeners, the OvenCalendar is built here with a second
        // argument of true.
        OvenCalendar cal = new OvenCalendar(calendar, true);

        // me stays null when "invitee_user" is missing or JSON null, so overrides must accept a
        // null me.
        CalendarUser me = null;
        if (!obj.isNull("invitee_user")) {
            JSONObject meJson = obj.getJSONObject("invitee_user");
            me = new CalendarUser(meJson);
        }

        List<CalendarUser> users = new ArrayList<>();
        JSONArray usersArray = obj.getJSONArray("calendar_users");
        for (int i = 0; i < usersArray.length(); i++) {
            JSONObject cu = usersArray.getJSONObject(i);
            CalendarUser u = new CalendarUser(cu);
            users.add(u);
        }

        return onSuccess(cal, me, users);
    }

    public boolean onSuccess(OvenCalendar cal, CalendarUser me, List<CalendarUser> users) {
        return false;
    }
}
