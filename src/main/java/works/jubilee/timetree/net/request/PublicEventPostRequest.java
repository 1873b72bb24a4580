/*
 * Builds an authenticated POST that creates a public event, with all body parameters taken from
 * the event's own toRequestParams.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.net.URIHelper;

class PublicEventPostRequest extends CommonAuthSingleRequest {

    PublicEventPostRequest(final PublicEvent event) {

        super(Request.Method.POST, URIHelper.getPublicEventCreateURI(), event.toRequestParams());
    }
}
