/*
 * Maps marital status to and from an integer id or a type string, returning UNKNOWN when no entry
 * matches.
 */
package app.calendar4

public enum class MaritalStatus(public val id: Int, public val type: String) {
    UNKNOWN(-1, "unknown"),
    SINGLE(0, "single"),
    MARRIED(1, "married");

    public companion object {
        @JvmStatic
        public operator fun get(type: String?): MaritalStatus {
            // A null type matches no entry, so it also gives UNKNOWN.
            return MaritalStatus.entries.find { it.type == type } ?: UNKNOWN
        }

        @JvmStatic
        public fun get(id: Int): MaritalStatus {
            return MaritalStatus.entries.find { it.id == id } ?: UNKNOWN
        }
    }
}
