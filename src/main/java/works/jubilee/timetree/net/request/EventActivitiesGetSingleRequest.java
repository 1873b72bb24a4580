/*
 * Fetches the event activities of a calendar as an authenticated RxJava Single. The URI takes only
 * the calendar id, not an event id, and "since" is the only parameter.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class EventActivitiesGetSingleRequest extends CommonAuthSingleRequest {
    public EventActivitiesGetSingleRequest(long calendarId, long since) {
        super(Method.GET, URIHelper.getEventsActivitiesURI(calendarId), new RequestParams().setParam("since", since));
    }
}
