/*
 * Translates the content load status into a page result for a collector: Loading, Fail and
 * Uninitialized pass through, while loaded content triggers loading of one page.
 */
package works.jubilee.timetree.norrotia.images.view

import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.FlowCollector

// Mirrors the content state; once content is loaded, emits Loading and then the result for the given page.
internal suspend fun FlowCollector<Async<SyveMexImagesDetailViewModel.PageContent>>.emitContent(
    contentAsync: Async<SyveMexImagesDetailViewModel.State.Content>,
    page: Int,
    model: SyveMexImagesDetailViewModel,
    state: SyveMexImagesDetailViewModel.State
) {
    emit(
        when (contentAsync) {
            is Loading -> Loading()
            is Fail -> Fail(contentAsync.error)
            // Uninitialized is a single object, so it is matched by equality instead of a type
            // check.
            Uninitialized -> Uninitialized
            is Success -> {
                if (page < 0) {
                    // Returning here leaves the whole function, so nothing at all is emitted, not
                    // even through the outer emit.
                    return
                }
                emit(Loading())
                // Whatever loadContentPage returns becomes the value of this branch, so the outer
                // emit sends it after the Loading above.
                coroutineScope {
                    loadContentPage(
                        content = contentAsync(),
                        page = page,
                        model = model,
                        state = state
                    )
                }
            }
        }
    )
}
