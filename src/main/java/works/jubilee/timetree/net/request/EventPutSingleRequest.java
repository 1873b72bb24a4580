package works.jubilee.timetree.net.request;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.URIHelper;

/**
 * イベントを更新する
 */
public class EventPutSingleRequest extends CommonAuthSingleRequest {

    /**
     * @param calendarId カレンダーID
     * @param event OvenEvent
     * @param silent trueの場合, 通知をサイレントで行う
     */
    public EventPutSingleRequest(long calendarId, OvenEvent event, boolean silent) {
        // The event id goes into the URI, and also into the body through createEventParams.
        super(2, URIHelper.getEventURI(calendarId, event.getId()), EventPostSingleRequest.createEventParams(event, silent));
    }
}
