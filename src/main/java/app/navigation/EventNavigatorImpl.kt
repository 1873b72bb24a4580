/*
 * Implements both the public-calendar discovery and the event navigation interfaces in one
 * injectable class that holds no state. Each method builds an Intent through the target activity's
 * factory. createShareEventEditIntent returns that Intent to the caller. Every other method starts
 * the Intent at once on the given Context, so the caller's Context decides the task and back
 * stack.
 */
package app.navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvent
import app.event.navigation.EventNavigation
import javax.inject.Inject
import navigation.PublicCalendarDiscoveryNavigation
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.publicevent.interested.ui.PublicEventInterestedListActivity
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.util.IntentHelper

class EventNavigatorImpl @Inject constructor() : PublicCalendarDiscoveryNavigation, EventNavigation {
    /**
     * Copies the public event's fields into a prefilled create-event screen. The time zone is
     * passed as its id string and the event id as a Long, so the new event starts as an editable
     * copy.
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

    /**
     * Wraps the bare event in an instance that spans the event's own startAt to endAt, with
     * id 0; the detail screen is opened without showing the event's calendar.
     */
    override fun openEventDetail(
        context: Context,
        ovenEvent: OvenEvent,
        referer: AnalyticsEvent.EventDetail.DetailReferer
    ) = context.startActivity(
        DetailEventActivity.createIntent(
            context,
            OvenInstance(
                id = 0,
                startAt = ovenEvent.startAt,
                endAt = ovenEvent.endAt,
                ovenEvent = ovenEvent
            ),
            showEventCalendar = false,
            fromReferer = referer
        )
    )

    /**
     * Opens the store listing for this app's own package name, taken from the Context.
     */
    override fun openGooglePlay(context: Context) {
        context.startActivity(
            IntentHelper.getPlayStoreIntent(
                context,
                context.packageName
            )
        )
    }

    /**
     * recurrenceStartAt is passed as the date, which picks which occurrence of a recurring public
     * event the detail screen shows.
     */
    override fun openNorroTiaEvent(
        context: Context,
        norroTiaId: Long,
        norroTiaEventId: String,
        referer: AnalyticsEvent.PublicEventDetailOpen.DetailReferer,
        recurrenceStartAt: Long
    ) {
        context.startActivity(
            PublicEventDetailActivity.createIntent(
                context = context,
                norroTiaId = norroTiaId,
                publicEventId = norroTiaEventId,
                referer = referer,
                date = recurrenceStartAt
            )
        )
    }

    /**
     * Takes no arguments beyond the Context, so the list opens in its default state.
     */
    override fun openPublicEventInterestedList(context: Context) {
        context.startActivity(
            PublicEventInterestedListActivity.createIntent(
                context
            )
        )
    }
}
