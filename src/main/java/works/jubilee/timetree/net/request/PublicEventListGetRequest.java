/*
 * Builds an authenticated GET for a page of public events in a calendar. The calendar id goes in
 * the URI. buildListParams turns the paging cursor, page size, time window and UTC offset into
 * parameters, and drops the ones left unset.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

class PublicEventListGetRequest extends CommonAuthSingleRequest {

    PublicEventListGetRequest(
            final long calendarId,
            final String cursor,
            final long limit,
            final long since,
            final long until,
            final int utcOffset
    ) {
        super(Request.Method.GET,
              URIHelper.getPublicEventListURI(calendarId),
              buildListParams(cursor, limit, since, until, utcOffset));
    }

    private static RequestParams buildListParams(
            final String cursor,
            final long limit,
            final long since,
            final long until,
            final int utcOffset
    ) {

        final RequestParams params = new RequestParams();
        // A null cursor is left out instead of being sent.
        params.setParamIfNotNull("cursor", cursor);
        // utc_offset is always sent, even when it is 0.
        params.setParam("utc_offset", utcOffset);
        // A zero or negative limit, since or until counts as unset and is omitted; for example,
        // limit 20 with since 0 sends limit but not since.
        if (0 < limit) {

            params.setParam("limit", limit);
        }
        if (0 < since) {

            params.setParam("since", since);
        }
        if (0 < until) {

            params.setParam("until", until);
        }
        return params;
    }
}
