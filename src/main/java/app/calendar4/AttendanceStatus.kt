/*
 * Resolves attendance statuses from an id or type string via AttendanceStatus[...], returning
 * UNKNOWN when nothing matches, including null.
 */
package app.calendar4

enum class AttendanceStatus(
    val id: Int,
    val type: String,
) {
    UNKNOWN(-1, "unknown"),
    PRESENCE(0, "presence"),
    ABSENCE(1, "absence");

    companion object Lookup {
        @JvmStatic
        operator fun get(type: String?) = entries.firstOrNull { it.type == type } ?: UNKNOWN

        operator fun get(id: Int) = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
