/*
 * Maps share target strings to entries through ShareTarget(value), with UNKNOWN for null or
 * unmatched strings.
 */
package app.calendar4

enum class ShareTarget(val value: String) {
    USER("User"),
    VIRTUAL_MEMBER("CalendarVirtualUser"),
    PUBLIC_CALENDAR("NorroTia"),
    UNKNOWN("Unknown");

    companion object Finder {
        operator fun invoke(value: String?): ShareTarget {
            return entries.firstOrNull { it.value == value } ?: UNKNOWN
        }
    }
}
