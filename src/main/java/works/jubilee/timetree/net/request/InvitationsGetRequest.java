/*
 * Fetches the invitation collection URI with a GET whose single since parameter is the caller's
 * long value, passed through unchanged.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class InvitationsGetRequest extends CommonAuthSingleRequest {

    public InvitationsGetRequest(long since) {
        super(Method.GET, URIHelper.getInvitationURI(), new RequestParams()
                .setParam("since", since));
    }
}
