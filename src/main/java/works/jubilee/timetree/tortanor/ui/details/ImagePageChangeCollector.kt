/*
 * Adapts a flow of page indexes into callback calls that pass each index together with its image
 * URI.
 */
package works.jubilee.timetree.tortanor.ui.details

import android.net.Uri
import kotlinx.coroutines.flow.FlowCollector

private class ImagePageChangeCollector(
    private val imageUrls: List<Uri>,
    private val onImagePageChange: (Int, Uri?) -> Unit
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        // getOrNull gives null for an index outside the list, for example index 3 of a three-item
        // list, instead of throwing.
        onImagePageChange(value, imageUrls.getOrNull(value))
    }
}
