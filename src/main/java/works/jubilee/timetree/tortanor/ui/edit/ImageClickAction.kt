package works.jubilee.timetree.tortanor.ui.edit

import android.net.Uri

private class ImageClickAction(
    private val imageUrls: List<Uri>,
    private val onImageClick: () -> Unit,
) : () -> Unit {
    /**
     * At 10 or more images the click is silently ignored.
     */
    override fun invoke() {
        // Adding images is only possible while fewer than 10 are attached.
        if (imageUrls.size < 10) {
            onImageClick()
        }
    }
}
