/*
 * Builds an authenticated POST to the invitation URI of the NorroTia with the given id, with no
 * body parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

class NorroTiaInvitationPostRequest extends CommonAuthSingleRequest {

    NorroTiaInvitationPostRequest(final long id) {

        super(Request.Method.POST, URIHelper.getNorroTiaInvitationURI(id), null);
    }
}
