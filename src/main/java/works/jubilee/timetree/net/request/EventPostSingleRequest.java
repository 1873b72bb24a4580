/*
 * Creates an event through CommonAuthSingleRequest with method code 1, building its body in the
 * constructor from an OvenEvent and a silent flag. createEventParams is package-private and is
 * also used by EventPutSingleRequest for updates, so both requests send the same keys.
 */
package works.jubilee.timetree.net.request;

import org.apache.commons.lang3.StringUtils;
import works.jubilee.timetree.db.OvenEventExtensionsKt;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;

/**
 * イベントを作成する
 */
public class EventPostSingleRequest extends CommonAuthSingleRequest {

    /**
     * @param calendarId カレンダーID
     * @param event OvenEvent
     * @param silent trueの場合, 通知をサイレントで行う
     */
    public EventPostSingleRequest(long calendarId, OvenEvent event, boolean silent) {
        super(1, URIHelper.getEventURI(calendarId), createEventParams(event, silent));
    }

    /**
     * Builds the same key set as EventPostRequest.createRequestParams. A null or empty title
     * becomes "". The optional label, icon, attendees, recurrences, alerts and parent ID go
     * through setParamIfNotNull. link_object_id appears only when the event is public. The event
     * must be non-null, since its getters are called without a check.
     */
    static RequestParams createEventParams(OvenEvent event, boolean silent) {
        RequestParams params = new RequestParams();
        params.setParam("id", event.getId());
        params.setParam("category", event.getCategory());
        params.setParam("title", StringUtils.isEmpty(event.getTitle()) ? "" : event.getTitle());
        params.setParam("type", event.getTypeId());
        params.setParam("all_day", event.getAllDay());
        params.setParam("start_at", event.getStartAt());
        params.setParam("start_timezone", event.getStartTimezone());
        params.setParam("end_at", event.getEndAt());
        params.setParam("end_timezone", event.getEndTimezone());
        params.setParamIfNotNull("label_id", event.getLabelId());
        params.setParamIfNotNull("icon_id", event.getIconId());
        params.setParam("note", event.getNote());
        params.setParam("location", event.getLocation());
        params.setParam("location_lat", event.getLocationLat());
        params.setParam("location_lon", event.getLocationLon());
        params.setParamIfNotNull("attendees", event.getAttendeesJSONArray());
        params.setParamIfNotNull("recurrences", event.getRecurrencesJSONArray());
        params.setParamIfNotNull("alerts", event.getRemindersJSONArray());
        params.setParamIfNotNull("parent_id", event.getParentId());
        params.setParam("silent", silent);
        params.setParam("attachment", OvenEventExtensionsKt.getAttachmentJSONObject(event));

        if (event.isPublicEvent()) {
            params.setParam("link_object_id", event.getLinkObjectId());
        }
        return params;
    }
}
