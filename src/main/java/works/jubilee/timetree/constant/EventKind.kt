/*
 * Event kinds keyed by numeric id; get falls back to DEFAULT for unknown ids, and getValidForCopy
 * turns both birthday kinds into DEFAULT.
 */
package works.jubilee.timetree.constant

enum class EventKind(val id: Int) {
    DEFAULT(0),
    BIRTHDAY_PARENT(1),
    BIRTHDAY_CHILD(2),
    PUBLIC_EVENT(3);

    fun getValidForCopy(): EventKind = when (this) {
        BIRTHDAY_PARENT -> DEFAULT
        BIRTHDAY_CHILD -> DEFAULT
        else -> this
    }

    companion object {
        @JvmStatic
        fun get(id: Int): EventKind {
            return entries.find { it.id == id } ?: DEFAULT
        }
    }
}
