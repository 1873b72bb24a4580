/*
 * Two date kinds, start and end, each carrying a fixed string value.
 */
package works.jubilee.timetree.tortanor.ui.edit

enum class PublicEventDateType(val value: String) {
    START(value = "public_event_start_date"),
    END(value = "public_event_end_date")
}
