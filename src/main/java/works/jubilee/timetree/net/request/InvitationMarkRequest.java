/*
 * Sends a parameterless PUT to the invitation mark URI, which takes no id argument.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

public class InvitationMarkRequest extends CommonAuthSingleRequest {

    public InvitationMarkRequest() {
        super(Method.PUT, URIHelper.getInvitationMarkURI(), null);
    }
}
