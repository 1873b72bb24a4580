/*
 * Distinguishes a measure pass from a layout pass.
 */
package works.jubilee.timetree.ui.calendar

enum class LayoutPhase {
    Measure,
    Layout
}
