/*
 * Fetches the friends collection URI with a GET whose single since parameter is the caller's long,
 * unlike the per-user overload used for deletion.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class FriendsGetRequest extends CommonAuthSingleRequest {

    public FriendsGetRequest(long since) {
        super(Method.GET, URIHelper.getFriendsURI(), new RequestParams()
                .setParam("since", since));
    }
}
