/*
 * Fetches one calendar's signature with an authenticated GET that sends no parameters and hands
 * the response to the given listener.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.URIHelper;

/**
 * カレンダー署名の取得
 */
public class CalendarSignatureGetRequest extends CommonAuthRequest {
    public CalendarSignatureGetRequest(final long calendarId, final CommonResponseListener listener) {
        super(Method.GET, URIHelper.getCalendarSignatureURI(calendarId), listener);
    }
}
