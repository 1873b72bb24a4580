/*
 * Maps a State to a copy that holds new start and end millis, marked as changed.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal class DateRangeStateUpdate(
    private val startDateMillis: Long,
    private val endDateMillis: Long,
) : (PublicEventCreateViewModel.State) -> PublicEventCreateViewModel.State {
    /**
     * Every other field keeps its value from the input state.
     */
    override fun invoke(state: PublicEventCreateViewModel.State) =
        state.copy(
            startDateMillis = startDateMillis,
            endDateMillis = endDateMillis,
            isChanged = true,
        )
}
