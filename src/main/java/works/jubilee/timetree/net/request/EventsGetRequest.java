/*
 * Fetches a calendar's events with method code 0 on its events URI, passing the caller's since
 * value as the only parameter.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * イベントを取得する
 */
public class EventsGetRequest extends CommonAuthRequest {

    public EventsGetRequest(long calendarId, long since, CommonResponseListener listener) {
        super(0, URIHelper.getEventsURI(calendarId), new RequestParams().setParam("since", since), listener);
    }
}
