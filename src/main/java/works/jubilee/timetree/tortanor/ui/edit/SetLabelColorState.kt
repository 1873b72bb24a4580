/*
 * Reducer that copies only the chosen label's color into labelColor and sets isModified; the
 * label's other fields are not stored.
 */
package works.jubilee.timetree.tortanor.ui.edit

class SetLabelColorState(private val label: NorroTiaLabel) :
    (PublicEventCreateViewModel.State) -> PublicEventCreateViewModel.State {
  override fun invoke(state: PublicEventCreateViewModel.State): PublicEventCreateViewModel.State {
    return state.copy(labelColor = label.color, isModified = true)
  }
}
