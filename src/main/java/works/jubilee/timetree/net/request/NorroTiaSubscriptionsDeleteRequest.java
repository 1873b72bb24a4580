/*
 * Builds an authenticated DELETE that ends the subscription to the given calendar, with the
 * calendar id carried only in the URI.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

class NorroTiaSubscriptionsDeleteRequest extends CommonAuthSingleRequest {

    NorroTiaSubscriptionsDeleteRequest(final long calendarId) {

        super(Request.Method.DELETE, URIHelper.getNorroTiaSubscriptionsURI(calendarId), null);
    }
}
