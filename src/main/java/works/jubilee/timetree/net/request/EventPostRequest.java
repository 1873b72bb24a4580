/*
 * Creates an event through an authenticated request with method code 1 on the calendar's event
 * URI. createRequestParams turns an OvenEvent into the request body and is shared:
 * EventsPostRequest calls it once per event. The Builder here is extended by EventPutRequest and
 * EventDeleteRequest, which reuse its event, silent and listener fields. build() requires setEvent
 * first, because it reads the calendar ID and all fields from mEvent. It wraps the caller's
 * listener in an EventResponseListener.
 */
package works.jubilee.timetree.net.request;

import org.apache.commons.lang3.StringUtils;
import works.jubilee.timetree.db.OvenEventExtensionsKt;
import org.json.JSONObject;

import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.net.CommonAuthRequest;
import works.jubilee.timetree.net.CommonRequest;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.net.RequestParams;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.net.responselistener.EventResponseListener;

/**
 * イベントを作成する
 */
public class EventPostRequest extends CommonAuthRequest {

    public EventPostRequest(long calendarId, JSONObject params, CommonResponseListener listener) {
        super(1, URIHelper.getEventURI(calendarId), params, listener);
    }

    /**
     * Optional fields (label, icon, attendees, recurrences, alerts, parent ID) go through
     * setParamIfNotNull; the rest are set unconditionally.
     * EventPostSingleRequest.createEventParams builds the same keys separately.
     */
    public static RequestParams createRequestParams(OvenEvent event, boolean silent) {
        RequestParams params = new RequestParams();
        params.setParam("id", event.getId());
        params.setParam("category", event.getCategory());
        // StringUtils.isEmpty is true for both null and "", so a missing title is sent as an empty
        // string, while a title of "Lunch" passes through unchanged.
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

        // link_object_id is added only for public events; for any other event the key is not set
        // at all.
        if (event.isPublicEvent()) {
            params.setParam("link_object_id", event.getLinkObjectId());
        }

        return params;
    }

    public static class Builder extends CommonRequest.Builder {

        protected OvenEvent mEvent;

        /**
         * Defaults to false, so the silent key is false unless setSilent(true) is called.
         */
        private boolean mSilent = false;

        protected CommonResponseListener mResponseListener;

        /**
         * 対象のイベントを指定する
         */
        public Builder setEvent(OvenEvent event) {
            mEvent = event;
            return this;
        }

        /**
         * Trueの場合、通知をサイレントで行われる
         */
        public Builder setSilent(boolean silent) {
            mSilent = silent;
            return this;
        }

        /**
         * リスポンスリスナーを指定する
         */
        public Builder setResponseListener(CommonResponseListener listener) {
            mResponseListener = listener;
            return this;
        }

        /**
         * @return Event post params
         */
        protected RequestParams buildEventParams() {
            // Protected so subclasses such as EventPutRequest.Builder build the same body from the
            // stored event and silent flag.
            return createRequestParams(mEvent, mSilent);
        }

        @Override
        public CommonRequest build() {
            RequestParams params = buildEventParams();
            EventResponseListener listener = new EventResponseListener(mResponseListener);
            return new EventPostRequest(mEvent.getCalendarId(), params, listener);
        }
    }
}
