/*
 * Maps gender ids and type strings to entries, and null or unmatched input resolves to UNKNOWN, id
 * -1.
 */
package app.calendar4

enum class Gender(
    val id: Int,
    val type: String,
) {
    UNKNOWN(-1, "unknown"),
    MALE(0, "male"),
    FEMALE(1, "female"),
    CUSTOM(2, "custom");

    companion object Lookup {
        @JvmStatic
        operator fun get(type: String?) = entries.firstOrNull { it.type == type } ?: UNKNOWN

        operator fun get(id: Int) = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
