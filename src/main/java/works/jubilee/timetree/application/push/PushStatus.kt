/*
 * Maps push status strings to enum constants; get returns null for any unknown value.
 */
package works.jubilee.timetree.application.push

enum class PushStatus(val value: String) {
    ERROR("error"),
    COMPLETE("complete"),
    ;

    companion object {
        fun get(value: String): PushStatus? = entries.firstOrNull {
            it.value == value
        }
    }
}
