/*
 * Lists the kinds of event activity, each with a priority number and the string resource for its
 * text. Priorities fall in bands: creates in the 0s, updates from 100 to 115 with 199 as the
 * generic update, user actions in the 200s and deletes in the 300s.
 */
package app.calendar4

import app.resources4.StringResources

enum class EventActivityType(
    val priority: Int,
    val activityTextResourceId: Int
) {
    // create activity types
    CREATE_SCHEDULE(0, StringResources.event_activity_event_create_schedule),
    CREATE_KEEP(1, StringResources.event_activity_event_create_keep),

    // update activity types
    UPDATE_CATEGORY_TO_KEEP(100, StringResources.event_activity_event_update),
    /**
     * Both category changes share the generic update text with UPDATE_DEFAULT, so only their
     * priority tells them apart.
     */
    UPDATE_CATEGORY_TO_SCHEDULE(101, StringResources.event_activity_event_update),
    UPDATE_DATE(102, StringResources.event_activity_event_update_date),
    UPDATE_ATTENDEES(103, StringResources.event_activity_event_update_member),
    /**
     * Joined, invited and left use member texts rather than update texts.
     */
    UPDATE_JOINED(104, StringResources.event_activity_event_member_add),
    UPDATE_NOTE(105, StringResources.event_activity_event_update_memo),
    UPDATE_LOCATION(106, StringResources.event_activity_event_update_location),
    UPDATE_CHECKLIST(107, StringResources.event_activity_event_update_checklist),
    UPDATE_URL(108, StringResources.event_activity_event_update_url),
    UPDATE_TITLE(109, StringResources.event_activity_event_update_title),
    UPDATE_ALERTS(110, StringResources.event_activity_event_update_reminders),
    UPDATE_LABEL(111, StringResources.event_activity_event_update_label),
    UPDATE_INVITED(112, StringResources.event_activity_event_member_invited),
    UPDATE_LEFT(113, StringResources.event_activity_event_member_left),
    UPDATE_DAY_COUNT(114, StringResources.event_activity_event_update_day_count),
    UPDATE_ATTACHMENT_FILES(115, StringResources.event_activity_event_update_attachment_files),
    /**
     * At 199 this sits above every specific update type in the update band.
     */
    UPDATE_DEFAULT(199, StringResources.event_activity_event_update),

    // user activities
    USER_COMMENT_TEXT(201, 0),
    /**
     * The text comment above carries 0 in place of a resource id, while the image comment has its
     * own text.
     */
    USER_COMMENT_IMAGE(202, StringResources.event_activity_event_image),
    USER_ACTION_LIKE(203, StringResources.event_activity_event_like),

    DELETE_SCHEDULE(300, StringResources.event_activity_event_delete_schedule),
    DELETE_KEEP(301, StringResources.event_activity_event_delete_keep);
}
