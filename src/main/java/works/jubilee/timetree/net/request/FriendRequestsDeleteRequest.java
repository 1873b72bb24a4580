/*
 * Sends a DELETE with no parameters to the per-id friend-requests URI; the no-argument overload of
 * the same helper serves the POST request.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class FriendRequestsDeleteRequest extends CommonAuthSingleRequest {

    public FriendRequestsDeleteRequest(long friendRequestsId) {
        super(Method.DELETE, URIHelper.getFriendRequestsURI(friendRequestsId), null);
    }
}
