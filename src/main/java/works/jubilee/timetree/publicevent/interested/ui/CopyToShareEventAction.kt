/*
 * Zero-argument click handler bound to one list row; invoking it passes that row's wrapped domain
 * event to the copy-to-share callback given at construction.
 */
package works.jubilee.timetree.publicevent.interested.ui

import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.PublicEventInterestedListItemDomainModel

class CopyToShareEventAction(
    private val copyToShareEvent: (TortaNorDomainModel) -> Unit,
    private val event: PublicEventInterestedListItemDomainModel,
) : () -> Unit {
    override fun invoke() {
        copyToShareEvent(event.tortaNorDomainModel)
    }
}
