/*
 * Package-private, parameterless DELETE against the URI that URIHelper builds from a calendar id.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;
import works.jubilee.timetree.net.URIHelper;

class NorroTiaDeleteRequest extends CommonAuthSingleRequest {

    NorroTiaDeleteRequest(long calendarId) {
        super(Method.DELETE, URIHelper.getNorroTiaURI(calendarId), null);
    }
}
