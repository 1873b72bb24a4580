/*
 * Two picker modes, ByMonthDay and ByDay, as plain constants without data.
 */
package works.jubilee.timetree.components.recurrencespicker.ui

enum class RecurrenceMode {
    ByMonthDay,
    ByDay,
}
