/*
 * Sends a parameterless POST to the friend-invite URI, which takes no id argument.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class FriendInvitePostRequest extends CommonAuthSingleRequest {

    public FriendInvitePostRequest() {
        super(Method.POST, URIHelper.getFriendInviteURI(), null);
    }
}
