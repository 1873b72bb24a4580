/*
 * Fetches the activities of one event, addressed by calendar id and event id, with an
 * authenticated GET that carries a "since" parameter.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class EventActivitiesGetRequest extends CommonAuthRequest {
    public EventActivitiesGetRequest(final long calendarId, final String eventId,
                                     final long since,
                                     final CommonResponseListener listener) {
        // Passes true for the trailing flag that CalendarsGetRequest sets to false and
        // EventActivityPostRequest fills from its sync option.
        super(Method.GET, URIHelper.getEventActivitiesURI(calendarId, eventId),
                new RequestParams().setParam("since", since), listener, true);
    }
}
