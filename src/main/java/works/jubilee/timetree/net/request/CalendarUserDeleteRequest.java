/*
 * Sends an authenticated DELETE with no body to a calendar user URI, reporting the result to the
 * listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class CalendarUserDeleteRequest extends CommonAuthRequest {
    public CalendarUserDeleteRequest(long calendarId, CommonResponseListener listener) {
        // Targets the calendar user URI built from the calendar id alone.
        super(Method.DELETE, URIHelper.getCalendarUserURI(calendarId), listener);
    }

    public CalendarUserDeleteRequest(long calendarId, long userId, CommonResponseListener listener) {
        // Targets a specific user's entry in the calendar, addressed by both ids.
        super(Method.DELETE, URIHelper.getCalendarUserURI(calendarId, userId), listener);
    }
}
