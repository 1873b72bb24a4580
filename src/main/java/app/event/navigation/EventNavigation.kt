/*
 * Declares three event navigation calls; the two open methods return nothing and take an analytics
 * referer, while createShareEventEditIntent only builds and returns an Intent.
 */
package app.event.navigation

import android.content.Context
import android.content.Intent
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

interface EventNavigation {
    fun openEventDetail(
        context: Context,
        ovenEvent: OvenEvent,
        referer: AnalyticsEvent.EventDetail.DetailReferer
    )

    /**
     * Unlike openEventDetail, this takes the target as two ids plus a recurrenceStartAt Long, not
     * an OvenEvent.
     */
    fun openNorroTiaEvent(
        context: Context,
        norroTiaId: Long,
        norroTiaEventId: String,
        referer: AnalyticsEvent.PublicEventDetailOpen.DetailReferer,
        recurrenceStartAt: Long
    )

    fun createShareEventEditIntent(
        context: Context,
        tortaNorDomainModel: TortaNorDomainModel,
    ): Intent
}
