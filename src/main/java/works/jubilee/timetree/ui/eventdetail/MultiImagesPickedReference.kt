/*
 * A private callable that passes a list of image strings unchanged to the view model's
 * onEventActivityMultiImagesPicked handler.
 */
package works.jubilee.timetree.ui.eventdetail

private class MultiImagesPickedReference(
    private val viewModel: EventDetailViewModel2
) : (List<String>) -> Unit {
    override fun invoke(images: List<String>) {
        viewModel.onEventActivityMultiImagesPicked(images)
    }
}
