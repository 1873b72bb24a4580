/*
 * Builds an authenticated DELETE that removes one manager from a calendar, with both the calendar
 * id and the target user id encoded in the URI.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.URIHelper;

public class NorroTiaManagersDeleteRequest extends CommonAuthSingleRequest {

    public NorroTiaManagersDeleteRequest(
            final long calendarId,
            final long targetUserId
    ) {
        super(Request.Method.DELETE, URIHelper.getNorroTiaManagersURI(calendarId, targetUserId), null);
    }
}
