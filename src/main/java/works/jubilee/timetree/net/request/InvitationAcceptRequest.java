/*
 * Sends a PUT with no parameters to the invitation accept URI that URIHelper builds from the
 * invitation id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class InvitationAcceptRequest extends CommonAuthSingleRequest {

    public InvitationAcceptRequest(long invitationId) {
        super(Method.PUT, URIHelper.getInvitationAcceptURI(invitationId), null);
    }
}
