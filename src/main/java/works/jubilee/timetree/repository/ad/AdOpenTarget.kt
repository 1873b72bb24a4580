/*
 * Maps the id naming where an ad opens to a constant, returning UNKNOWN for unmatched ids.
 */
package works.jubilee.timetree.repository.ad

enum class AdOpenTarget(private val id: String) {
    BROWSER("browser"),
    APP("app"),
    EVENT("event"),
    HABITUATION("habituation"),
    UNKNOWN("_unknown")
    ;

    companion object {
        fun get(id: String) = entries.firstOrNull { it.id == id } ?: UNKNOWN
    }
}
