/*
 * Identifies the kind of calendar icon by a lowercase string id, and get returns the matching
 * entry or UNKNOWN, including for null.
 */
package app.calendar4

enum class CalendarIconType(val id: String) {
    CALENDAR("calendar"),
    CALENDAR_BADGE("calendar_badge"),
    USER("user"),
    PUBLIC_CALENDAR("public_calendar"),
    PUBLIC_EVENT("public_event"),
    PUBLIC_CALENDAR_INTEREST_MESSAGE("public_calendar_interest_message"),
    UNKNOWN("unknown");

    companion object Finder {
        fun get(type: String?): CalendarIconType {
            return entries.firstOrNull { it.id == type } ?: UNKNOWN
        }
    }
}
