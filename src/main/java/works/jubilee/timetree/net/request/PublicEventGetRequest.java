/*
 * Builds an authenticated GET for one public event by id; the public event DELETE targets the same
 * URI.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class PublicEventGetRequest extends CommonAuthSingleRequest {

    public PublicEventGetRequest(final long id) {

        super(Request.Method.GET, URIHelper.getPublicEventURI(id), null);
    }
}
