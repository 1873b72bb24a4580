/*
 * Adapts a collector of content results into a collector of whole states by forwarding only each
 * state's contentAsync.
 */
package works.jubilee.timetree.norrotia.images.view

import com.airbnb.mvrx.Async
import kotlinx.coroutines.flow.FlowCollector

internal class ContentAsyncCollector(
    private val collector:
    FlowCollector<Async<out SyveMexImagesDetailViewModel.State.Content>>
) : FlowCollector<SyveMexImagesDetailViewModel.State> by FlowCollector(
    { collector.emit(it.contentAsync) }
)
