/*
 * Lists the kinds of event history entries, each pairing a display priority with the string
 * resource for its history text.
 */
package works.jubilee.timetree.constant

import works.jubilee.timetree.R

/**
 * 予定履歴のタイプ一覧。
 *
 * @property priority 表示優先度。
 * @property activityTextResourceId 履歴の表示文言のリソースID。
 */
enum class EventActivityType(
    val priority: Int,
    val activityTextResourceId: Int,
) {
    /**
     * Priorities are grouped by hundreds: creations at 0–1, field updates at 100–115 plus
     * UPDATE_DEFAULT at 199, user comments and likes at 201–203, and deletions at 300–301.
     */
    CREATE_SCHEDULE(0, R.string.event_activity_event_create_schedule),
    CREATE_KEEP(1, R.string.event_activity_event_create_keep),
    /**
     * Both category changes reuse the generic update string that UPDATE_DEFAULT also uses, so
     * their text cannot tell them apart.
     */
    UPDATE_CATEGORY_TO_KEEP(100, R.string.event_activity_event_update),
    UPDATE_CATEGORY_TO_SCHEDULE(101, R.string.event_activity_event_update),
    UPDATE_DATE(102, R.string.event_activity_event_update_date),
    UPDATE_ATTENDEES(103, R.string.event_activity_event_update_member),
    UPDATE_JOINED(104, R.string.event_activity_event_member_add),
    UPDATE_NOTE(105, R.string.event_activity_event_update_memo),
    UPDATE_LOCATION(106, R.string.event_activity_event_update_location),
    UPDATE_CHECKLIST(107, R.string.event_activity_event_update_checklist),
    UPDATE_URL(108, R.string.event_activity_event_update_url),
    UPDATE_TITLE(109, R.string.event_activity_event_update_title),
    UPDATE_ALERTS(110, R.string.event_activity_event_update_reminders),
    UPDATE_LABEL(111, R.string.event_activity_event_update_label),
    UPDATE_INVITED(112, R.string.event_activity_event_member_invited),
    UPDATE_LEFT(113, R.string.event_activity_event_member_left),
    UPDATE_DAY_COUNT(114, R.string.event_activity_event_update_day_count),
    UPDATE_ATTACHMENT_FILES(115, R.string.event_activity_event_update_attachment_files),
    UPDATE_DEFAULT(199, R.string.event_activity_event_update),
    /**
     * Resource ID 0 is not a real Android resource, so this entry carries no fixed history text.
     */
    USER_COMMENT_TEXT(201, 0),
    USER_COMMENT_IMAGE(202, R.string.event_activity_event_image),
    USER_ACTION_LIKE(203, R.string.event_activity_event_like),
    DELETE_SCHEDULE(300, R.string.event_activity_event_delete_schedule),
    DELETE_KEEP(301, R.string.event_activity_event_delete_keep),
}
