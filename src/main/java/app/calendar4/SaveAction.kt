/*
 * Save action ids are 1 and 2, and get returns null rather than a fallback.
 */
package app.calendar4

enum class SaveAction(
    val id: Int
) {
    SCHEDULE(1),
    KEEP(2);

    companion object Lookup {
        @JvmStatic
        operator fun get(id: Int) = entries.firstOrNull { it.id == id }
    }
}
