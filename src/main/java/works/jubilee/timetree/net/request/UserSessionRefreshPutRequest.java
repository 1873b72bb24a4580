package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.RequestManager;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * Puts the refresh token for a new session key. RequestManager waits on it as a future and reads
 * "session_key" from the response.
 */
public class UserSessionRefreshPutRequest extends CommonAuthRequest {

    public UserSessionRefreshPutRequest() {
        super(Request.Method.PUT, URIHelper.getUserSessionRefreshURI(),
                new RequestParams().setParam("refresh_token", RequestManager.getInstance().getRefreshToken()));
    }
}
