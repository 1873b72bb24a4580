/*
 * Builds an authenticated PUT that accepts an invite code, placing the code in the URI and sending
 * no parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

class NorroTiaInviteAcceptPutRequest extends CommonAuthSingleRequest {

    NorroTiaInviteAcceptPutRequest(final String inviteCode) {

        super(Request.Method.PUT, URIHelper.getNorroTiaInviteAcceptURI(inviteCode), null);
    }
}
