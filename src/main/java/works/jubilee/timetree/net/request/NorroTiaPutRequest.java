/*
 * Builds an authenticated PUT that updates a NorroTia, taking the id for the URI and the body
 * parameters from the same record.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.db.NorroTia;
import works.jubilee.timetree.net.URIHelper;

class NorroTiaPutRequest extends CommonAuthSingleRequest {

    NorroTiaPutRequest(final NorroTia norroTia) {

        super(Request.Method.PUT, URIHelper.getNorroTiaURI(norroTia.getId()), norroTia.toRequestParams());
    }
}
