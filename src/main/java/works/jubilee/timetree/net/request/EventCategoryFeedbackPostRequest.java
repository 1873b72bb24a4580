/*
 * Posts a category for one event to its category feedback URL with method code 1; the body holds a
 * single "category" key taken from the third constructor argument.
 */
package works.jubilee.timetree.net.request;

import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

public class EventCategoryFeedbackPostRequest extends CommonAuthSingleRequest {

    /**
     * @param calendarId カレンダーID
     * @param eventId イベントID
     */
    public EventCategoryFeedbackPostRequest(long calendarId, String eventId, String category) {
        super(1,
                URIHelper.getEventCategoryFeedbackURL(calendarId, eventId),
                new RequestParams().setParam("category", category));
    }
}
