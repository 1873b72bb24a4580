/*
 * Sends a parameterless GET to the attendees URI that URIHelper builds for one invitation id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class InvitationAttendeesGetRequest extends CommonAuthSingleRequest {

    public InvitationAttendeesGetRequest(long invitationId) {
        super(Method.GET, URIHelper.getInvitationAttendeesURI(invitationId), null);
    }
}
