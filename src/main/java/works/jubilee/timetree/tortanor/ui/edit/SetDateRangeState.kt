/*
 * Sets startAt and endAt to the given millisecond values together with isModified, so one reducer
 * call updates both bounds at once.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal class SetDateRangeState(private val startDateMillis: Long,
                                 private val endDateMillis: Long) :
    (PublicEventCreateViewModel.State) -> PublicEventCreateViewModel.State {
  override fun invoke(state: PublicEventCreateViewModel.State): PublicEventCreateViewModel.State {
    return state.copy(startAt = startDateMillis, endAt = endDateMillis, isModified = true)
  }
}
