/*
 * Resolves a build type module by id, returning UNKNOWN for any unmatched id.
 */
package app.calendar4

enum class BuildTypeModule(val id: Int) {
    DEFAULT(0),
    UNKNOWN(9999);

    companion object Lookup {
        @JvmStatic
        operator fun get(id: Int) = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
