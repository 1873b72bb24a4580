/*
 * Same shape as the actives request but on the calendar's activities URI: method code 0, one
 * "since" parameter holding the last local sync time, and the caller's listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * カレンダーのアクティビティを参照する.
 */
public class EventsActivitiesGetRequest extends CommonAuthRequest {

    /**
     * @param calendarId カレンダーID
     * @param since ローカルの最終同期時間
     * @param listener リスポンスリスナ
     */
    public EventsActivitiesGetRequest(long calendarId, long since, CommonResponseListener listener) {
        super(0, URIHelper.getEventsActivitiesURI(calendarId), new RequestParams().setParam("since", since), listener);
    }
}
