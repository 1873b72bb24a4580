/*
 * Maps ad action id strings to constants; get returns the exact match, or UNKNOWN when none
 * matches.
 */
package works.jubilee.timetree.repository.ad

enum class AdActionType(private val id: String) {
    NONE(""),
    DOWNLOAD("download"),
    INSTALL("install"),
    PURCHASE("purchase"),
    REGISTER("register"),
    SHOW_DETAIL("show_detail"),
    UNKNOWN("_unknown"),;

    companion object {
        fun get(id: String) = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
