/*
 * Names the start and end time fields, each with a string key.
 */
package works.jubilee.timetree.tortanor.ui.edit

enum class EventTimeType(
    val value: String,
) {
    START("public_event_start_time"),
    END("public_event_end_time")
}
