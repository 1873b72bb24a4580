/*
 * Builds an authenticated POST that subscribes to the given calendar, using the same URI as the
 * matching subscriptions DELETE request.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

class NorroTiaSubscriptionsPostRequest extends CommonAuthSingleRequest {

    NorroTiaSubscriptionsPostRequest(final long calendarId) {

        super(Request.Method.POST, URIHelper.getNorroTiaSubscriptionsURI(calendarId), null);
    }
}
