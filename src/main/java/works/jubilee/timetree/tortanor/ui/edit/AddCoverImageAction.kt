/*
 * Appends a cover image to the state's image list and marks the images as changed, acting as a
 * function over the current State.
 */
package works.jubilee.timetree.tortanor.ui.edit

import android.net.Uri
import works.jubilee.timetree.tortanor.ui.edit.PublicEventCreateViewModel.State

internal class AddCoverImageAction(
    private val coverUri: Uri,
    private val viewModel: PublicEventCreateViewModel
) : (State) -> Unit {
    override fun invoke(state: State) {
        // Existing images come first, the new cover is appended after them.
        val imageUris = mutableListOf(coverUri)
        imageUris.addAll(0, state.imageUris)
        // distinct keeps first occurrences, so a cover already in the list keeps its place: [a, b]
        // plus b gives [a, b].
        val distinctImageUris = imageUris.distinct()
        viewModel.setState {
            copy(
                isChangedImage = true,
                imageUris = distinctImageUris
            )
        }
    }
}
