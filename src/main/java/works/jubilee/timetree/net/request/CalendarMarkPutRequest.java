/*
 * Builds an authenticated PUT that marks one calendar, with the calendar ID in the URL, no body
 * and a caller-supplied listener.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

public class CalendarMarkPutRequest extends CommonAuthRequest {

    /**
     *
     * @param calendarId target calendar ID
     * @param listener response listener
     */
    public CalendarMarkPutRequest(long calendarId, CommonResponseListener listener) {
        // This overload of the parent takes no parameters, so only the method, URI and listener
        // are given.
        super(
            Request.Method.PUT,
            URIHelper.getCalendarMarkURI(calendarId),
            listener
        );
    }
}
