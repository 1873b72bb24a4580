/*
 * Enum of actor kinds, each tied to the string that identifies it.
 */
package works.jubilee.timetree.constant

enum class ActorType(internal val value: String) {
    USER("User"),
    VIRTUAL_MEMBER("CalendarVirtualUser"),
    PUBLIC_CALENDAR("NorroTia"),
    UNKNOWN("Unknown");

    fun getValue(): String = value

    companion object {
        operator fun invoke(value: String?): ActorType {
            // Calling ActorType(null) or ActorType with an unmatched string yields UNKNOWN.
            return ActorType.entries.find { it.value == value } ?: UNKNOWN
        }
    }
}
