/*
 * Zero-argument click handler bound to one list row; invoking it passes that row's wrapped domain
 * event and its calendar name to the share callback.
 */
package works.jubilee.timetree.publicevent.interested.ui

import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.domain.tortanor.model.PublicEventInterestedListItemDomainModel

class SharePublicEventAction(
    private val share: (TortaNorDomainModel, String) -> Unit,
    private val event: PublicEventInterestedListItemDomainModel,
) : () -> Unit {
    override fun invoke() {
        share(event.tortaNorDomainModel, event.calendarName)
    }
}
