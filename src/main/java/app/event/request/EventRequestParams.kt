/*
 * Turns an OvenEvent into the RequestParams body for creating or updating an event. Both public
 * builders start from the same shared field set and then add only the attachment keys that differ.
 * A create sends one file_uuids list plus the copy flag. An update sends separate add and delete
 * lists.
 */
package app.event.request

import android.text.TextUtils
import app.json.toJSONArray
import app.oven.realUserAttendees
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.getAddAttachmentFileUuidsJSONArray
import works.jubilee.timetree.db.getAttachmentJSONObject
import works.jubilee.timetree.db.getDeleteAttachmentFileUuidsJSONArray
import works.jubilee.timetree.net.RequestParams

object EventRequestParams {

    /** Parameters shared by the post and put requests. */
    @JvmStatic
    private fun buildCommonParams(
        event: OvenEvent,
        silent: Boolean,
        position: Int?,
    ): RequestParams {
        val params = RequestParams()
        params.setParam("id", event.getId())
        params.setParam("category", event.getCategory())
        // TextUtils.isEmpty is true for both null and empty text, so a missing title is sent as an
        // empty string rather than null.
        params.setParam("title", if (TextUtils.isEmpty(event.getTitle())) "" else event.title)
        params.setParam("type", event.typeId)
        params.setParam("all_day", event.allDay)
        params.setParam("start_at", event.startAt)
        params.setParam("start_timezone", event.startTimezone)
        params.setParam("end_at", event.endAt)
        params.setParam("end_timezone", event.endTimezone)
        params.setParamIfNotNull("label_id", event.labelId)
        params.setParamIfNotNull("icon_id", event.iconId)
        params.setParam("note", event.getNote())
        params.setParam("location", event.getLocation())
        params.setParam("location_lat", event.locationLat)
        params.setParam("location_lon", event.locationLon)
        params.setParamIfNotNull(
            "attendees",
            event.realUserAttendees().map { it.id }.toJSONArray(),
        )
        params.setParamIfNotNull("recurrences", event.recurrencesJSONArray)
        params.setParamIfNotNull("alerts", event.remindersJSONArray)
        params.setParamIfNotNull("parent_id", event.parentId)
        params.setParam("silent", silent)
        params.setParam("attachment", event.getAttachmentJSONObject())
        params.setParamIfNotNull("position", position)
        // link_object_id is added only for public events, so other events never carry the key.
        if (event.isPublicEvent) {
            params.setParam("link_object_id", event.linkObjectId)
        }
        // A pinnedAt of 0 is treated as not pinned and sent as null, while any other value, such
        // as 42, is sent unchanged.
        params.setParam("pinned_at", if (event.pinnedAt == 0L) null else event.pinnedAt)
        return params
    }

    @JvmStatic
    fun createPostRequestParams(
        event: OvenEvent,
        silent: Boolean,
        position: Int?,
    ): RequestParams = buildCommonParams(event, silent, position).apply {
        // The flag passed is true when the event is a copy or has a parent id. For example, isCopy
        // false with parentId 7 still gives true.
        setParam(
            "file_uuids",
            event.getAddAttachmentFileUuidsJSONArray((event.isCopy || event.parentId != null)),
        )
        setParam("copy", event.isCopy)
    }

    @JvmStatic
    fun createPutRequestParams(
        event: OvenEvent,
        silent: Boolean,
        position: Int?,
    ): RequestParams = buildCommonParams(event, silent, position).apply {
        // Updates always pass false here and send removed attachments on their own under
        // delete_file_uuids.
        setParam("add_file_uuids", event.getAddAttachmentFileUuidsJSONArray(false))
        setParam(
            "delete_file_uuids",
            event.getDeleteAttachmentFileUuidsJSONArray(),
        )
    }

}
