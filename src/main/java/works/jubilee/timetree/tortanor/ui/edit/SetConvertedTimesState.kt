/*
 * Replaces startAt and endAt with already converted values; unlike SetDateRangeState, isModified
 * is left as it was.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal class SetConvertedTimesState(private val convertedStartAt: Long,
                                      private val convertedEndAt: Long) :
    (PublicEventCreateViewModel.State) -> PublicEventCreateViewModel.State {
  override fun invoke(state: PublicEventCreateViewModel.State): PublicEventCreateViewModel.State =
      state.copy(startAt = convertedStartAt, endAt = convertedEndAt)
}
