/*
 * Builds an authenticated PUT to the mark URI for the given id, with no request body parameters.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

class NorroTiaMarkRequest extends CommonAuthSingleRequest {

    NorroTiaMarkRequest(final long id) {

        super(Request.Method.PUT, URIHelper.getNorroTiaMarkURI(id), null);
    }
}
