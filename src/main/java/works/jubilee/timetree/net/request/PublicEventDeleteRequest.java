/*
 * Builds an authenticated DELETE of the public event with the given id, using the same URI as the
 * public event GET.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

class PublicEventDeleteRequest extends CommonAuthSingleRequest {

    PublicEventDeleteRequest(final long id) {

        super(Request.Method.DELETE, URIHelper.getPublicEventURI(id), null);
    }
}
