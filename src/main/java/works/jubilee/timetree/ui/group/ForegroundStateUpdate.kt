/*
 * Reducer that copies the calendar state with its foreground flag set to the value captured when
 * the reducer was constructed.
 */
package works.jubilee.timetree.ui.group

internal class ForegroundStateUpdate(
    private val isForeground: Boolean,
) : (CalendarViewModel.State) -> CalendarViewModel.State {
    override fun invoke(state: CalendarViewModel.State): CalendarViewModel.State {
        return state.copy(isForeground = isForeground)
    }
}
