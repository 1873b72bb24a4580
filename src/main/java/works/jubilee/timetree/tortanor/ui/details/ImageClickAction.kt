/*
 * Binds an image list and a page index to a click handler, so invoking it reports which image was
 * tapped.
 */
package works.jubilee.timetree.tortanor.ui.details

import android.net.Uri

internal class ImageClickAction(
    private val onImageClick: (List<Uri>, Int) -> Unit,
    private val imageUrls: List<Uri>,
    private val page: Int,
) : () -> Unit {

    override operator fun invoke() {
        onImageClick(imageUrls, page)
    }
}
