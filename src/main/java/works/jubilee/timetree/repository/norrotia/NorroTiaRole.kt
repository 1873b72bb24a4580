/*
 * Maps a numeric id or a string value to a calendar role; either lookup returns UNKNOWN when
 * nothing matches, e.g. get(5) or get("owner").
 */
package works.jubilee.timetree.repository.norrotia

enum class NorroTiaRole(val id: Int, val value: String) {
    UNKNOWN(-1, ""),
    DEFAULT(0, "none"),
    SUBSCRIBER(1, "subscriber"),
    MANAGER(2, "manager");

    companion object {
        @JvmStatic
        fun get(id: Int): NorroTiaRole = values().filter { it.id == id }.getOrElse(0) { UNKNOWN }
        @JvmStatic
        fun get(value: String): NorroTiaRole =
                values().filter { it.value == value }.getOrElse(0) { UNKNOWN }
    }
}
