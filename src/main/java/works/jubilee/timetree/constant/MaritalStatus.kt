/*
 * Marital status keyed by a numeric id and a lowercase string; each get overload matches its own
 * field and returns UNKNOWN when nothing matches, including a null string.
 */
package works.jubilee.timetree.constant

enum class MaritalStatus(val id: Int, val type: String) {
    UNKNOWN(-1, "unknown"),
    SINGLE(0, "single"),
    MARRIED(1, "married");

    companion object {
        @JvmStatic
        fun get(id: Int): MaritalStatus {
            return MaritalStatus.entries.find { it.id == id } ?: UNKNOWN
        }

        @JvmStatic
        fun get(type: String?): MaritalStatus {
            return entries.find { it.type == type } ?: UNKNOWN
        }
    }
}
