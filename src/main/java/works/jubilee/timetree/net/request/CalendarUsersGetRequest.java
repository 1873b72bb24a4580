/*
 * Sends an authenticated GET to the calendar users URI with a single long "since" parameter,
 * reporting through the listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

// カレンダーに所属するユーザの取得;
public class CalendarUsersGetRequest extends CommonAuthRequest {
    public CalendarUsersGetRequest(long calendarId, long since, CommonResponseListener listener) {
        super(Method.GET, URIHelper.getCalendarUsersURI(calendarId), new RequestParams().setParam("since", since), listener);
    }
}
