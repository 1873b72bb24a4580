/*
 * Fetches the calendar user profile for the given calendar id with an authenticated GET that
 * carries no parameters, reporting through the listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class CalendarUserProfileGetRequest extends CommonAuthRequest {

    public CalendarUserProfileGetRequest(final long calendarId, final CommonResponseListener listener) {
        super(Method.GET, URIHelper.getCalendarUserProfileURI(calendarId), listener);
    }
}
