/*
 * Creates a calendar with an authenticated POST, returned as an RxJava Single instead of going
 * through a listener callback. The body is built once, in the constructor, from the calendar's
 * name, description (sent as "note"), color, badge and purpose.
 */
package works.jubilee.timetree.net.request;

import com.android.volley.Request.Method;

import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class CalendarPostSingleRequest extends CommonAuthSingleRequest {

    public CalendarPostSingleRequest(OvenCalendar calendar) {
        super(Method.POST, URIHelper.getCalendarURI(), buildParams(calendar));
    }

    /**
     * Static because it runs inside the super(...) call, before the instance exists. The calendar
     * must be non-null.
     */
    private static RequestParams buildParams(OvenCalendar calendar) {
        final RequestParams params = new RequestParams();
        params.setParamIfNotNull("name", calendar.getName());
        params.setParamIfNotNull("note", calendar.getDescription());
        params.setParamIfNotNull("color", calendar.getColor());
        params.setParamIfNotNull("badge", calendar.getBadge());
        params.setParamIfNotNull("purpose", calendar.getPurpose());
        return params;
    }
}
