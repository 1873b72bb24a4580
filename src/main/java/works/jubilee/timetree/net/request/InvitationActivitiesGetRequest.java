/*
 * Sends a parameterless GET to the activities URI that URIHelper builds for a single invitation
 * id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class InvitationActivitiesGetRequest extends CommonAuthSingleRequest {

    public InvitationActivitiesGetRequest(long invitationId) {
        super(Method.GET, URIHelper.getInvitationActivitiesURI(invitationId), null);
    }
}
