/*
 * Drops the image URI at index from a copy of the current list, then stores that copy and marks
 * the event modified.
 */
package works.jubilee.timetree.tortanor.ui.edit

internal class RemoveImageUriAction(private val index: Int,
                                    private val viewModel: PublicEventCreateViewModel) :
    (PublicEventCreateViewModel.State) -> Unit {
  override fun invoke(state: PublicEventCreateViewModel.State) {
    // index must lie within the list's bounds, or removeAt throws.
    val imageUris = state.imageUris.toMutableList().apply {
      removeAt(index)
    }
    viewModel.setState {
      copy(imageUris = imageUris, isModified = true)
    }
  }
}
