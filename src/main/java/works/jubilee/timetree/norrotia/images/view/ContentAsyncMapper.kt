/*
 * Turns a flow of states into a flow of their content results: each collection re-collects
 * upstream and forwards each state's contentAsync through ContentAsyncCollector.
 */
package works.jubilee.timetree.norrotia.images.view

import com.airbnb.mvrx.Async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ContentAsyncMapper(
    private val upstream: Flow<SyveMexImagesDetailViewModel.State>
) : Flow<Async<out SyveMexImagesDetailViewModel.State.Content>> {
    override suspend fun collect(
        collector: FlowCollector<Async<out SyveMexImagesDetailViewModel.State.Content>>
    ) {
        upstream.collect(ContentAsyncCollector(collector))
    }
}
