/*
 * Entity kinds keyed by lowercase string ids, which get looks up.
 */
package works.jubilee.timetree.constant

enum class EntityType(private val id: String) {
    CALENDAR("calendar"),
    CALENDAR_BADGE("calendar_badge"),
    USER("user"),
    PUBLIC_CALENDAR("public_calendar"),
    PUBLIC_EVENT("public_event"),
    UNKNOWN("unknown");

    fun getId(): String {
        return id
    }

    companion object {
        fun get(type: String?): EntityType {
            // A null or unmatched string returns UNKNOWN, and so does "unknown" itself.
            return EntityType.entries.firstOrNull { it.id == type } ?: UNKNOWN
        }
    }
}
