/*
 * Sends an authenticated GET to one calendar's active event activities URI with a "since"
 * parameter, using the constructor without the trailing boolean.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class EventActivitiesActivesGetRequest extends CommonAuthRequest {
    public EventActivitiesActivesGetRequest(final long calendarId, final long since, final CommonResponseListener listener) {
        super(Method.GET, URIHelper.getEventActivitiesActivesURI(calendarId),
                new RequestParams().setParam("since", since), listener);
    }
}
