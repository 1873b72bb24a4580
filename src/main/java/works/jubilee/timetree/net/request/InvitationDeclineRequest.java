/*
 * Sends a PUT with no parameters to the invitation decline URI that URIHelper builds from the
 * invitation id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class InvitationDeclineRequest extends CommonAuthSingleRequest {

    public InvitationDeclineRequest(long invitationId) {
        super(Method.PUT, URIHelper.getInvitationDeclineURI(invitationId), null);
    }
}
