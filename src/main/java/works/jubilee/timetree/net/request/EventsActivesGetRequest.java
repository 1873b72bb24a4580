/*
 * Fetches from a calendar's actives URI with method code 0. The caller's last local sync time is
 * sent as the single "since" parameter, and the result goes to the given listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * カレンダーのアクティビティメンバーを参照する.
 */
public class EventsActivesGetRequest extends CommonAuthRequest {

    /**
     * @param calendarId カレンダーID
     * @param since ローカルの最終同期時間
     * @param listener リスポンスリスナ
     */
    public EventsActivesGetRequest(long calendarId, long since, CommonResponseListener listener) {
        super(0, URIHelper.getEventsActivesURI(calendarId), new RequestParams().setParam("since", since) , listener);
    }
}
