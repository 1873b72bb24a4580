/*
 * Maps a State to a copy that holds the given note, even an empty one, marked as changed.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal class NoteStateUpdate(private val note: String) : (PublicEventCreateViewModel.State) -> PublicEventCreateViewModel.State {
    override fun invoke(state: PublicEventCreateViewModel.State) = state.copy(
        note = note,
        isChanged = true,
    )
}
