/*
 * Sends a PUT with no body parameters to the decline URI that URIHelper derives from the numeric
 * friend-request id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class FriendRequestsDeclineRequest extends CommonAuthSingleRequest {

    public FriendRequestsDeclineRequest(long friendRequestsId) {
        super(Method.PUT, URIHelper.getFriendRequestsDeclineURI(friendRequestsId), null);
    }
}
