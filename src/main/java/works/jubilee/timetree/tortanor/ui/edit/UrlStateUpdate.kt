/*
 * Maps a State to a copy that holds the given url string as is, marked as changed.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal class UrlStateUpdate(private val url: String) : (PublicEventCreateViewModel.State) -> PublicEventCreateViewModel.State {
    override fun invoke(state: PublicEventCreateViewModel.State) = state.copy(
        url = url,
        isChanged = true,
    )
}
