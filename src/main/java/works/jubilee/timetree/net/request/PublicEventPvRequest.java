/*
 * Builds an authenticated POST to the Pv URI of the public event with the given id, sending no
 * parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class PublicEventPvRequest extends CommonAuthSingleRequest {

    public PublicEventPvRequest(final long id) {

        super(Request.Method.POST, URIHelper.getPublicEventPvURI(id), null);
    }
}
