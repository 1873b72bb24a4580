/*
 * Maps a numeric status id to a status; unmatched ids, such as 7, fall back to DISABLED.
 */
package works.jubilee.timetree.repository.norrotia

enum class NorroTiaStatus(val id: Int) {
    DISABLED(0),
    ENABLED(1),
    SUSPEND(2);

    companion object {
        @JvmStatic
        fun get(id: Int): NorroTiaStatus = values().filter { it.id == id }.getOrElse(0) { DISABLED }
    }
}
