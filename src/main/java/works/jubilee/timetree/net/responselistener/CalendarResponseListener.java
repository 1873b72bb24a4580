/*
 * Reads the "calendar" object from a response, builds an OvenCalendar from it and passes that to
 * the typed onSuccess, returning its result. The four constructors only forward an optional parent
 * listener and sync flag to the base class, and the typed callback returns false unless a subclass
 * overrides it.
 */
package works.jubilee.timetree.net.responselistener;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.net.CommonResponseListener;

public class CalendarResponseListener extends CommonResponseListener {

    public CalendarResponseListener() {
        super();
    }

    public CalendarResponseListener(CommonResponseListener listener) {
        super(listener);
    }

    public CalendarResponseListener(boolean sync) {
        super(sync);
    }

    public CalendarResponseListener(CommonResponseListener listener, boolean sync) {
        super(listener, sync);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        JSONObject calJson = obj.getJSONObject("calendar");
        OvenCalendar calendar = new OvenCalendar(calJson);
        return onSuccess(calendar);
    }

    public boolean onSuccess(OvenCalendar calendar) {
        return false;
    }
}
