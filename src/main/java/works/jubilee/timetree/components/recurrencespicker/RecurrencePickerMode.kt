/*
 * Two modes a recurrence picker can be in: basic or custom.
 */
package works.jubilee.timetree.components.recurrencespicker

enum class RecurrencePickerMode {
    Basic,
    Custom
}
