/*
 * Sends a PUT with no parameters to the friend-invite accept URI that URIHelper derives from the
 * invite id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class FriendInviteAcceptRequest extends CommonAuthSingleRequest {

    public FriendInviteAcceptRequest(String inviteId) {
        super(Method.PUT, URIHelper.getFriendInviteAcceptURI(inviteId), null);
    }
}
