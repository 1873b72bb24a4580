/*
 * Attendance states, each carrying an integer id and a type string; the companion resolves either
 * key back to an entry.
 */
package works.jubilee.timetree.constant

enum class AttendanceStatus(private val id: Int, private val type: String) {
    UNKNOWN(-1, "unknown"),
    PRESENCE(0, "presence"),
    ABSENCE(1, "absence");

    fun getId(): Int {
        return id
    }

    fun getType(): String {
        return type
    }

    companion object {
        @JvmStatic
        operator fun get(type: String?): AttendanceStatus {
            // A null or unmatched type, or any id other than 0 or 1, falls back to UNKNOWN.
            return AttendanceStatus.entries.firstOrNull { it.type == type } ?: UNKNOWN
        }

        operator fun get(id: Int): AttendanceStatus {
            return AttendanceStatus.entries.firstOrNull { it.id == id } ?: UNKNOWN
        }
    }
}
