package works.jubilee.timetree.net.responselistener;

import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.model.LocalUser;
import works.jubilee.timetree.net.CommonResponseListener;

public class UserResponseListener extends CommonResponseListener {

    public UserResponseListener() {}

    public UserResponseListener(CommonResponseListener listener) {
        super(listener);
    }

    @Override
    public boolean onSuccess(JSONObject obj) throws JSONException {
        JSONObject meJson = obj.getJSONObject("user");
        LocalUser me = new LocalUser(meJson);
        return onSuccess(me);
    }

    public boolean onSuccess(LocalUser me) {
        return false;
    }
}
