/*
 * Sends a PUT with no body parameters to the accept URI that URIHelper derives from the numeric
 * friend-request id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class FriendRequestsAcceptRequest extends CommonAuthSingleRequest {

    public FriendRequestsAcceptRequest(long friendRequestsId) {
        super(Method.PUT, URIHelper.getFriendRequestsAcceptURI(friendRequestsId), null);
    }
}
