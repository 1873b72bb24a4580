package works.jubilee.timetree.photopicker.ui

import android.content.Context
import android.net.Uri
import app.resources4.StringResources
import works.jubilee.timetree.util.ToastUtils

/**
 * Collects and handles the outcomes of a submit attempt from the ViewModel, such as success or
 * exceeding the selection limit.
 */
class SubmitEventCollector(
    private val onSubmit: (List<Uri>) -> Unit,
    private val context: Context,
) {
    /**
     * Submitted forwards the URLs to onSubmit. MaxSelectionExceeded only shows a toast, so
     * onSubmit is never called for it.
     */
    suspend operator fun invoke(it: CustomPhotoPickerViewModel.SubmitEvent) {
        when (it) {
            is CustomPhotoPickerViewModel.SubmitEvent.Submitted -> onSubmit(it.contentUrls)
            is CustomPhotoPickerViewModel.SubmitEvent.MaxSelectionExceeded -> {
                // The limit from the event fills the string's placeholder, so the toast names the
                // actual maximum.
                val message =
                    context.getString(StringResources.photo_picker_max_selection_exceeded, it.maxItems)
                ToastUtils.show(context, message)
            }
        }
    }
}
