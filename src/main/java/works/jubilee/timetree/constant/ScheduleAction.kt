/*
 * Two schedule actions, keyed by the integer ids 1 and 2.
 */
package works.jubilee.timetree.constant

enum class ScheduleAction(private val id: Int) {
    SCHEDULE(1),
    KEEP(2);

    fun getId(): Int {
        return id
    }

    companion object {
        @JvmStatic
        operator fun get(id: Int): ScheduleAction? {
            // An unmatched id returns null, since there is no fallback entry.
            return ScheduleAction.entries.firstOrNull { it.id == id }
        }
    }
}
