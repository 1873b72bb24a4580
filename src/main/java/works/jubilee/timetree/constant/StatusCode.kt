/*
 * Maps integer ids to status entries; get(id) never returns null, and any unlisted id gives
 * UNKNOWN.
 */
package works.jubilee.timetree.constant

import kotlin.jvm.JvmStatic

enum class StatusCode(val id: Int) {
    DEFAULT(0),
    UNKNOWN(9999);

    companion object {
        @JvmStatic
        operator fun get(id: Int): StatusCode {
            return StatusCode.entries.find { it.id == id } ?: UNKNOWN
        }
    }
}
