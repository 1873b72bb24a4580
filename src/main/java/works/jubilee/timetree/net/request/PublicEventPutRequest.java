/*
 * Builds an authenticated PUT that edits a public event: the event's id selects the edit URI, and
 * its toRequestParams supplies the body.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.db.PublicEvent;
import works.jubilee.timetree.net.URIHelper;

public class PublicEventPutRequest extends CommonAuthSingleRequest {

    PublicEventPutRequest(final PublicEvent publicEvent) {

        super(Request.Method.PUT,
              URIHelper.getPublicEventEditURI(publicEvent.getId()),
              publicEvent.toRequestParams());
    }
}
