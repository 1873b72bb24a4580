/*
 * Builds an authenticated GET for the NorroTia with the given id, sending no request parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class NorroTiaGetRequest extends CommonAuthSingleRequest {

    public NorroTiaGetRequest(final long id) {

        super(Request.Method.GET, URIHelper.getNorroTiaURI(id), null);
    }
}
