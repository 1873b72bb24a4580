/*
 * Reads whether the edit state is marked all-day.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal object AllDayProperty {
    operator fun get(state: PublicEventEditViewModel.State): Boolean = state.isAllDay
}
