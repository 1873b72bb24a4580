package app.navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvent
import javax.inject.Inject
import navigation.EventNavigator
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.publicevent.interested.ui.PublicEventInterestedListActivity
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.ui.eventdetail.DetailEventActivity
import works.jubilee.timetree.util.IntentUtils

/**
 * Injected with no dependencies. Each method maps a navigation request to a concrete activity
 * intent.
 */
class EventNavigatorImpl @Inject constructor() : EventNavigator {
    /**
     * Only builds the intent and does not start it. The time zone goes as its ID string, and the
     * event id is converted to Long.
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
     * allDayDate 0, no substitute start day and no sticker.
     */
    override fun openEventDetail(
        context: Context,
        ovenEvent: OvenEvent,
        referer: AnalyticsEvent.EventDetail.Referer
    ) = context.startActivity(
        DetailEventActivity.createIntent(
            context,
            OvenInstance(
                allDayDate = 0,
                rtStartAt = ovenEvent.startAt,
                rtEndAt = ovenEvent.endAt,
                event = ovenEvent
            ),
            substituteStartYmd = null,
            hasSticker = false,
            referer = referer
        )
    )

    /**
     * Targets the store listing for this app's own package name.
     */
    override fun openGooglePlay(context: Context) {
        context.startActivity(
            IntentUtils.getPlayStoreIntent(
                context,
                context.packageName
            )
        )
    }

    /**
     * recurrenceStartAt is passed as startAt to pick the occurrence. The event id is a String,
     * while the calendar id is a Long.
     */
    override fun openNorroTiaEvent(
        context: Context,
        norroTiaId: Long,
        norroTiaEventId: String,
        referer: AnalyticsEvent.PublicEventDetail.Referer,
        recurrenceStartAt: Long
    ) {
        context.startActivity(
            PublicEventDetailActivity.createIntent(
                context = context,
                norroTiaId = norroTiaId,
                instanceId = norroTiaEventId,
                referer = referer,
                startAt = recurrenceStartAt
            )
        )
    }

    override fun openPublicEventInterestedList(context: Context) {
        context.startActivity(
            PublicEventInterestedListActivity.createIntent(
                context
            )
        )
    }
}
