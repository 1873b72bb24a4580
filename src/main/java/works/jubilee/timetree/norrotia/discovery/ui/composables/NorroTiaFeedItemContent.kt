/*
 * Adapts one row of a paged feed into a call to Item. It holds the paging items, the current
 * tooltip state and the feed's callbacks. For a given index it looks up the loaded item and passes
 * that item's fields and the shared callbacks to Item. The receiver-style interest callbacks are
 * bound to that item, so Item only sees plain no-argument lambdas.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.paging.compose.LazyPagingItems
import app.calendar4.PublicEventAction
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.norrotia.discovery.ui.NorroTiaFeedViewModel

/**
 * The mark and unmark callbacks are extension lambdas on the feed item. This lets the caller act
 * on whichever item was tapped without Item needing to know the item type.
 */
internal class NorroTiaFeedItemContent(
    private val pagingItems: LazyPagingItems<NorroTiaFeedViewModel.State.Item>,
    private val interestedThanksTooltip: PublicEventAction?,
    private val openNorroTiaEvent: (TortaNorDomainModel) -> Unit,
    private val share: (TortaNorDomainModel, String) -> Unit,
    private val copyToShareEvent: (TortaNorDomainModel) -> Unit,
    private val markInterest: NorroTiaFeedViewModel.State.Item.() -> Unit,
    private val unmarkInterest: NorroTiaFeedViewModel.State.Item.() -> Unit,
    private val dismissInterestedTooltip: () -> Unit
) {

    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // Indexing LazyPagingItems can return null for a position whose page has not loaded yet.
        // In that case nothing is drawn for the slot.
        val item = pagingItems[index] ?: return
        with(item) {
            // The stored colour is wrapped in Color(...) here. Every other field is forwarded as
            // it is.
            Item(
                uri = uri,
                title = title,
                date = date,
                calendarName = calendarName,
                color = Color(color),
                interestCount = interestCount,
                hasInterest = hasInterest,
                interestedThanksTooltip = interestedThanksTooltip,
                norroTiaEvent = norroTiaEvent,
                openNorroTiaEvent = openNorroTiaEvent,
                share = share,
                copyToShareEvent = copyToShareEvent,
                markInterest = { invokeMarkInterest(markInterest, item) },
                unmarkInterest = { invokeUnmarkInterest(unmarkInterest, item) },
                dismissInterestedTooltip = dismissInterestedTooltip
            )
        }
    }

    /**
     * Calls the extension lambda with the given item as its receiver. The mark and unmark wrappers
     * have the same body and differ only in which callback they are passed.
     */
    private fun invokeMarkInterest(
        function: NorroTiaFeedViewModel.State.Item.() -> Unit,
        item: NorroTiaFeedViewModel.State.Item
    ) = item.function()

    private fun invokeUnmarkInterest(
        function: NorroTiaFeedViewModel.State.Item.() -> Unit,
        item: NorroTiaFeedViewModel.State.Item
    ) = item.function()
}
