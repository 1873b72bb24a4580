/*
 * Renders one row of the interested-events lazy list: invoke looks up the item at the given index
 * and passes its display fields and five click handlers to Item. Each handler pairs one row-action
 * callback with that row's event, and the animateItem modifier is built inside the LazyItemScope
 * receiver.
 */
package works.jubilee.timetree.publicevent.interested.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.PublicEventInterestedListItemDomainModel

class InterestedItemsContent(
    private val items: List<PublicEventInterestedListItemDomainModel>,
    private val openNorroTiaEvent: (TortaNorDomainModel) -> Unit,
    private val share: (TortaNorDomainModel, String) -> Unit,
    private val copyToShareEvent: (TortaNorDomainModel) -> Unit,
    private val markInterest: (TortaNorDomainModel) -> Unit,
    private val unmarkInterest: (TortaNorDomainModel) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws IndexOutOfBoundsException, so the lazy list's item count
        // must match the size of this list.
        val event = items[index]

        Item(
            event.eventImageUri,
            event.tortaNorDomainModel.title,
            event.formattedEventDate,
            event.calendarName,
            Color(event.labelColor),
            event.isInterested,
            remember(openNorroTiaEvent, event) { OpenPublicEventAction(openNorroTiaEvent, event) },
            remember(share, event) { SharePublicEventAction(share, event) },
            remember(copyToShareEvent, event) { CopyToShareEventAction(copyToShareEvent, event) },
            remember(markInterest, event) { MarkInterestAction(markInterest, event) },
            remember(unmarkInterest, event) { UnmarkInterestAction(unmarkInterest, event) },
            with(scope) { Modifier.animateItem() },
        )
    }
}
