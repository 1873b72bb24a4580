/*
 * Builds an authenticated GET for the public calendar list, passing a paging cursor as the only
 * parameter.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class PublicCalendarsGetRequest extends CommonAuthSingleRequest {

    public PublicCalendarsGetRequest(final String cursor) {

        super(Request.Method.GET, URIHelper.getPublicCalendarsURI(), buildCursorParams(cursor));
    }

    private static RequestParams buildCursorParams(final String cursor) {

        final RequestParams params = new RequestParams();
        // Unlike the public event list requests, this uses setParam rather than setParamIfNotNull,
        // so the cursor key is set even when the cursor is null.
        params.setParam("cursor", cursor);
        return params;
    }
}
