/*
 * Builds intents from event models and starts event screens. Every method takes the caller's
 * Context, and two of them also start the activity on it. createShareEventEditIntent only returns
 * an intent for the caller to launch. openEventDetail wraps a stored event in an instance before
 * opening it. openNorroTiaEvent opens a public event by its id and passes a recurrence time to
 * focus on. The class holds no state, so one injected instance can serve any number of calls.
 */
package event.navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvent
import app.event.navigation.EventNavigation
import javax.inject.Inject
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity

class EventNavigatorImpl @Inject constructor() : EventNavigation {

    /**
     * Copies each field of the public event into the create screen's factory. The time zone goes
     * in as its id, and the event id is converted to Long.
     */
    override fun createShareEventEditIntent(
        context: Context,
        tortaNorDomainModel: TortaNorDomainModel
    ): Intent = CreateEventActivity.createIntentFromPublicEvent(
        context,
        tortaNorDomainModel.title,
        tortaNorDomainModel.isAllDay,
        tortaNorDomainModel.startAt,
        tortaNorDomainModel.endAt,
        tortaNorDomainModel.dateTimeZone.id,
        tortaNorDomainModel.recurrences,
        tortaNorDomainModel.id.toLong(),
        tortaNorDomainModel.linkUrl,
        tortaNorDomainModel.note,
        tortaNorDomainModel.location,
        tortaNorDomainModel.locationLat,
        tortaNorDomainModel.locationLon
    )

    override fun openEventDetail(
        context: Context,
        ovenEvent: OvenEvent,
        referer: AnalyticsEvent.EventDetail.DetailReferer
    ) {
        // Builds an OvenInstance with 0L as its first argument and the event's own startAt and
        // endAt. The event then opens as that single occurrence. null and false are passed by
        // position, and only referer is passed by name.
        context.startActivity(
            DetailEventActivity.createIntent(
                context,
                OvenInstance(0L, ovenEvent.startAt, ovenEvent.endAt, ovenEvent),
                null,
                false,
                referer = referer
            )
        )
    }

    override fun openNorroTiaEvent(
        context: Context,
        norroTiaId: Long,
        norroTiaEventId: String,
        referer: AnalyticsEvent.DetailOpen.DetailReferer,
        recurrenceStartAt: Long
    ) {
        // Named arguments map recurrenceStartAt onto focusAt and norroTiaEventId onto eventId.
        context.startActivity(
            PublicEventDetailActivity.createIntent(
                context = context,
                norroTiaId = norroTiaId,
                eventId = norroTiaEventId,
                referer = referer,
                focusAt = recurrenceStartAt,
            )
        )
    }
}
