package works.jubilee.timetree.norrotia.images.view

import androidx.compose.runtime.State
import com.airbnb.mvrx.Fail
import works.jubilee.timetree.core.error.ErrorDialogs

/**
 * A page of the gallery that failed to load shows its error as a toast; the pages loaded before
 * stay on the screen.
 */
internal fun observeImages(activity: SyveMexImagesActivity, state: State<SyveMexImagesViewModel.State>) {
    val images = state.value.images
    if (images is Fail) ErrorDialogs.showErrorAsToast(activity, images.error)
}
