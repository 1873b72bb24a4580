/*
 * Builds an authenticated GET for the analytics of one public event, identified by the event id in
 * the URI.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class PublicEventAnalyticsGetRequest extends CommonAuthSingleRequest {

    public PublicEventAnalyticsGetRequest(final long eventId) {

        super(Request.Method.GET, URIHelper.getPublicEventAnalyticsURI(eventId), null);
    }
}
