/*
 * Builds an authenticated GET of the managers list for the given id, sending no parameters beyond
 * the URI.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

class NorroTiaManagersGetRequest extends CommonAuthSingleRequest {

    NorroTiaManagersGetRequest(final long id) {

        super(Request.Method.GET, URIHelper.getNorroTiaMangersURI(id), null);
    }
}
