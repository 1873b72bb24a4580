/*
 * Unpacks a page and content status pair and relays the page results that emitContent produces
 * into the receiving collector.
 */
package works.jubilee.timetree.norrotia.images.view

import com.airbnb.mvrx.Async
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow

internal suspend fun FlowCollector<Async<SyveMexImagesDetailViewModel.PageContent>>.collectPage(
    pair: Pair<Int, Async<SyveMexImagesDetailViewModel.State.Content>>,
    model: SyveMexImagesDetailViewModel,
    state: SyveMexImagesDetailViewModel.State
) {
    val (page, contentAsync) = pair
    // Runs emitContent in a fresh flow and relays its emissions, so a negative page with loaded
    // content yields no emission.
    emitAll(
        flow {
            emitContent(
                contentAsync = contentAsync,
                page = page,
                model = model,
                state = state
            )
        }
    )
}
