/*
 * Parses a successful JSON response into a PublicEvent and hands it to onPublicEvent, which
 * subclasses override; the default returns false. The constructor passes the next listener in the
 * chain on to the base class.
 */
package works.jubilee.timetree.net.responselistener;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.net.CommonResponseListener;

public class PublicEventResponseListener extends CommonResponseListener {

    public PublicEventResponseListener(CommonResponseListener nextListener) {
        super(nextListener);
    }

    @Override
    public boolean onSuccess(JSONObject jsonObject) throws JSONException {
        PublicEvent publicEvent = new PublicEvent(jsonObject);
        return onPublicEvent(publicEvent);
    }

    public boolean onPublicEvent(PublicEvent event) {
        return false;
    }
}
