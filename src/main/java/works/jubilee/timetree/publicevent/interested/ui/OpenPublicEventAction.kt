/*
 * Zero-argument click handler bound to one list row; invoking it passes that row's wrapped domain
 * event to the open-event callback given at construction.
 */
package works.jubilee.timetree.publicevent.interested.ui

import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.PublicEventInterestedListItemDomainModel

class OpenPublicEventAction(
    private val openNorroTiaEvent: (TortaNorDomainModel) -> Unit,
    private val event: PublicEventInterestedListItemDomainModel,
) : () -> Unit {
    override fun invoke() {
        openNorroTiaEvent(event.tortaNorDomainModel)
    }
}
