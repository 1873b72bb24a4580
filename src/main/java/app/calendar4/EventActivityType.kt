package app.calendar4

/**
 * Priority groups types by hundreds: 0 create, 100 update, 200 user activity, 300 delete.
 * USER_COMMENT_TEXT passes 0 instead of a string resource.
 */
enum class EventActivityType(
    val priority: Int,
    val activityTextResourceId: Int
) {
    // create activity types
    CREATE_SCHEDULE(0, AppResources3.StringResources.event_activity_event_create_schedule),
    CREATE_KEEP(1, AppResources3.StringResources.event_activity_event_create_keep),

    // update activity types
    UPDATE_CATEGORY_TO_KEEP(100, AppResources3.StringResources.event_activity_event_update),
    UPDATE_CATEGORY_TO_SCHEDULE(101, AppResources3.StringResources.event_activity_event_update),
    UPDATE_DATE(102, AppResources3.StringResources.event_activity_event_update_date),
    UPDATE_ATTENDEES(103, AppResources3.StringResources.event_activity_event_update_member),
    UPDATE_JOINED(104, AppResources3.StringResources.event_activity_event_member_add),
    UPDATE_NOTE(105, AppResources3.StringResources.event_activity_event_update_memo),
    UPDATE_LOCATION(106, AppResources3.StringResources.event_activity_event_update_location),
    UPDATE_CHECKLIST(107, AppResources3.StringResources.event_activity_event_update_checklist),
    UPDATE_URL(108, AppResources3.StringResources.event_activity_event_update_url),
    UPDATE_TITLE(109, AppResources3.StringResources.event_activity_event_update_title),
    UPDATE_ALERTS(110, AppResources3.StringResources.event_activity_event_update_reminders),
    UPDATE_LABEL(111, AppResources3.StringResources.event_activity_event_update_label),
    UPDATE_INVITED(112, AppResources3.StringResources.event_activity_event_member_invited),
    UPDATE_LEFT(113, AppResources3.StringResources.event_activity_event_member_left),
    UPDATE_DAY_COUNT(114, AppResources3.StringResources.event_activity_event_update_day_count),
    UPDATE_ATTACHMENT_FILES(115, AppResources3.StringResources.event_activity_event_update_attachment_files),
    /**
     * Highest update priority; its text is shared with both category changes.
     */
    UPDATE_DEFAULT(199, AppResources3.StringResources.event_activity_event_update),

    // user activities
    USER_COMMENT_TEXT(201, 0),
    USER_COMMENT_IMAGE(202, AppResources3.StringResources.event_activity_event_image),
    USER_ACTION_LIKE(203, AppResources3.StringResources.event_activity_event_like),

    /**
     * Delete types take the 300 range, above every create, update and user value.
     */
    DELETE_SCHEDULE(300, AppResources3.StringResources.event_activity_event_delete_schedule),
    DELETE_KEEP(301, AppResources3.StringResources.event_activity_event_delete_keep);
}
