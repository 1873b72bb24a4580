/*
 * A flow collector that forwards every emitted page index, unchanged, to the page-change callback.
 */
package works.jubilee.timetree.tortanor.ui.details

import kotlinx.coroutines.flow.FlowCollector

internal class ImagePageCollector(
    private val onImagePageChange: (Int) -> Unit,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        onImagePageChange(value)
    }
}
