/*
 * Sends a parameterless PUT to the friend-requests mark URI, which takes no id argument.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class FriendRequestsMarkRequest extends CommonAuthSingleRequest {

    public FriendRequestsMarkRequest() {
        super(Method.PUT, URIHelper.getFriendRequestsMarkURI(), null);
    }
}
