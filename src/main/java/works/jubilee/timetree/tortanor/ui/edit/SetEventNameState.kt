/*
 * Reducer that stores the typed event name and sets isModified, leaving every other state field
 * unchanged.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal class SetEventNameState(private val eventName: String) :
    (PublicEventCreateViewModel.State) -> PublicEventCreateViewModel.State {
  override fun invoke(state: PublicEventCreateViewModel.State) =
      state.copy(eventNameValue = eventName, isModified = true)
}
