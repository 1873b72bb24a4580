/*
 * Sets the all-day flag and marks the event modified; when turning it off with a default model
 * present, it may first call updateDateRange with true and the current bounds.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal class ToggleAllDayEffect(private val isAllDay: Boolean,
                                  private val viewModel: PublicEventCreateViewModel) :
    (PublicEventCreateViewModel.State) -> Unit {
  override fun invoke(state: PublicEventCreateViewModel.State) {
    if (!isAllDay && state.defaultPublicEventDomainModel != null) {
      // turning all-day off while a bound still matches the default event's time
      if (viewModel.getTimeMillis(state.startAt) == viewModel.getTimeMillis(
              state.defaultPublicEventDomainModel.startAt) || viewModel.getTimeMillis(
              state.endAt) == viewModel.getTimeMillis(state.defaultPublicEventDomainModel.endAt)) {
        viewModel.updateDateRange(true, state.startAt, state.endAt)
      }
    }
    viewModel.setState {
      // The qualifier is needed because inside copy the receiver is State, whose own isAllDay
      // would otherwise be read.
      copy(isAllDay = this@ToggleAllDayEffect.isAllDay, isModified = true)
    }
  }

}
