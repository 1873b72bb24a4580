package app.calendar4

/**
 * An item that an edit of an event changed, as the "items" ids of a SYSTEM_EDIT_MESSAGE activity
 * list them; feedType is the activity type that the feed shows for it.
 */
enum class EditedItemType(
    val id: Int,
    val feedType: EventActivityType
) {
    CATEGORY(1, EventActivityType.UPDATE_CATEGORY_TO_SCHEDULE),
    DATE(2, EventActivityType.UPDATE_DATE),
    ATTENDEES(3, EventActivityType.UPDATE_ATTENDEES),
    JOINED(4, EventActivityType.UPDATE_JOINED),
    NOTE(5, EventActivityType.UPDATE_NOTE),
    LOCATION(6, EventActivityType.UPDATE_LOCATION),
    CHECKLIST(7, EventActivityType.UPDATE_CHECKLIST),
    URL(8, EventActivityType.UPDATE_URL),
    TITLE(9, EventActivityType.UPDATE_TITLE),
    ALERTS(10, EventActivityType.UPDATE_ALERTS),
    LABEL(11, EventActivityType.UPDATE_LABEL),
    INVITED(12, EventActivityType.UPDATE_INVITED),
    LEFT(13, EventActivityType.UPDATE_LEFT),
    DAY_COUNT(14, EventActivityType.UPDATE_DAY_COUNT),
    ATTACHMENT_FILES(15, EventActivityType.UPDATE_ATTACHMENT_FILES);

    companion object {
        @JvmStatic
        fun contains(id: Int): Boolean = entries.any { it.id == id }

        @JvmStatic
        operator fun get(id: Int): EditedItemType = entries.first { it.id == id }
    }
}
