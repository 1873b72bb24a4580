/*
 * Enumerates the kinds of activity an event can record, giving each a numeric status code, a
 * priority number and a string resource for its display text. The companion map turns a stored
 * status code back into its entry, so status values, 0 through 16 here, must stay distinct and
 * stable across entries.
 */
package app.activities

import app.resources4.StringResources

/**
 * Priority follows neither declaration order nor status order, and several entries share a
 * priority, so it cannot identify an entry the way status does.
 */
enum class EventActivityType(val status: Int, val priority: Int, val textResourceId: Int) {
    COMMENT(
        status = 0,
        priority = 0,
        textResourceId = StringResources.event_activity_event_comment,
    ),

    CREATE_EVENT(
        status = 1,
        priority = 0,
        textResourceId = StringResources.event_activity_event_create_event,
    ),

    UPDATE_EVENT_TITLE(
        status = 2,
        priority = 30,
        textResourceId = StringResources.event_activity_event_update_title,
    ),

    /**
     * At 110, date updates have a higher priority number than every other kind except the two
     * category changes at 120 and 130.
     */
    UPDATE_EVENT_DATE(
        status = 3,
        priority = 110,
        textResourceId = StringResources.event_activity_event_update_date,
    ),

    UPDATE_EVENT_LABEL(
        status = 4,
        priority = 10,
        textResourceId = StringResources.event_activity_event_update_label,
    ),

    UPDATE_EVENT_NOTE(
        status = 5,
        priority = 80,
        textResourceId = StringResources.event_activity_event_update_memo,
    ),

    UPDATE_EVENT_LOCATION(
        status = 6,
        priority = 70,
        textResourceId = StringResources.event_activity_event_update_location,
    ),

    UPDATE_EVENT_ATTENDEES(
        status = 7,
        priority = 100,
        textResourceId = StringResources.event_activity_event_update_member,
    ),

    UPDATE_EVENT_ALERTS(
        status = 8,
        priority = 20,
        textResourceId = StringResources.event_activity_event_update_reminders,
    ),

    UPDATE_CATEGORY_TO_EVENT(
        status = 9,
        priority = 130,
        textResourceId = StringResources.event_activity_event_update_memo_to_event,
    ),

    UPDATE_CATEGORY_TO_MEMO(
        status = 10,
        priority = 120,
        textResourceId = StringResources.event_activity_event_update_event_to_memo,
    ),

    UPDATE_EVENT_URL(
        status = 11,
        priority = 40,
        textResourceId = StringResources.event_activity_event_update_url,
    ),

    UPDATE_EVENT_JOINED(
        status = 12,
        priority = 90,
        textResourceId = StringResources.event_activity_event_member_add,
    ),

    UPDATE_EVENT_CHECKLIST(
        status = 13,
        priority = 50,
        textResourceId = StringResources.event_activity_event_update_checklist,
    ),

    UPDATE_EVENT_FILES(
        status = 14,
        priority = 60,
        textResourceId = StringResources.event_activity_event_update_files,
    ),

    DELETE_EVENT(
        status = 15,
        priority = 0,
        textResourceId = StringResources.event_activity_event_delete_event,
    ),

    LIKE(
        status = 16,
        priority = 0,
        textResourceId = StringResources.event_activity_event_like,
    );

    /**
     * The status can not be duplicate!!
     */
    companion object {
        /**
         * groupBy followed by first keeps the earliest declared entry for each status, so 3 maps
         * to UPDATE_EVENT_DATE; a repeated status would silently drop later entries, and map[99]
         * returns null.
         */
        internal val map = entries.groupBy { it.status }
            .mapValues { it.value.first() }
    }
}
