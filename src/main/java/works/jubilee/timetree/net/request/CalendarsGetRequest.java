/*
 * Fetches the calendar list with an authenticated GET that carries a single "since" parameter.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class CalendarsGetRequest extends CommonAuthRequest {
    public CalendarsGetRequest(final long since, final CommonResponseListener listener) {
        // Passes false as the trailing boolean, the same argument that EventActivityPostRequest
        // fills from its syncRequest option.
        super(Method.GET, URIHelper.getCalendarsURI(),
                new RequestParams().setParam("since", since), listener, false);
    }
}
