/*
 * Sends a POST to the friend-requests collection URI whose only parameter, user_id, carries the
 * numeric user id given to the constructor.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class FriendRequestsPostRequest extends CommonAuthSingleRequest {

    public FriendRequestsPostRequest(long friendUserId) {
        super(Method.POST, URIHelper.getFriendRequestsURI(), new RequestParams()
                        .setParam("user_id", friendUserId)
        );
    }
}
