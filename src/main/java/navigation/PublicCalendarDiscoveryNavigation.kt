package navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

/**
 * Where the public calendar discovery screens lead: the list of events the user marked as
 * interested (the discovery bar's icon and the feed's "interested" toast), and from the feed a
 * public event, the copy of one into a shared calendar, the copied event and the store.
 * app/navigation/EventNavigatorImpl holds the same members.
 */
interface PublicCalendarDiscoveryNavigation {
    fun openPublicEventInterestedList(context: Context)

    fun openNorroTiaEvent(
        context: Context,
        norroTiaId: Long,
        norroTiaEventId: String,
        referer: AnalyticsEvent.PublicEventDetailOpen.DetailReferer,
        recurrenceStartAt: Long,
    )

    fun createShareEventEditIntent(context: Context, tortaNorDomainModel: TortaNorDomainModel): Intent

    fun openEventDetail(context: Context, ovenEvent: OvenEvent, referer: AnalyticsEvent.EventDetail.DetailReferer)

    fun openGooglePlay(context: Context)
}
