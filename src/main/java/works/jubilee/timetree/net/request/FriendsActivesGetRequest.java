/*
 * Sends a GET to the active-friends URI with one parameter, since, holding the caller's long value
 * unchanged.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class FriendsActivesGetRequest extends CommonAuthSingleRequest {

    public FriendsActivesGetRequest(long since) {
        super(Method.GET, URIHelper.getFriendsActiveURI(), new RequestParams()
                .setParam("since", since));
    }
}
