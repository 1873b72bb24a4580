/*
 * Builds an authenticated GET for a page of past public events of a calendar. It follows the same
 * cursor, limit and UTC offset rules as the list request but has no since or until window.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

class PublicEventPastGetRequest extends CommonAuthSingleRequest {

    PublicEventPastGetRequest(
            final long calendarId,
            final String cursor,
            final long limit,
            final int utcOffset
    ) {
        super(Request.Method.GET,
              URIHelper.getPublicEventPastURI(calendarId),
              buildPastParams(cursor, limit, utcOffset));
    }

    private static RequestParams buildPastParams(
            final String cursor,
            final long limit,
            final int utcOffset
    ) {

        final RequestParams params = new RequestParams();
        params.setParamIfNotNull("cursor", cursor);
        params.setParam("utc_offset", utcOffset);
        // Only a positive limit is sent; 0 or below leaves the limit key out, while utc_offset
        // above is sent in every case.
        if (0 < limit) {

            params.setParam("limit", limit);
        }
        return params;
    }
}
