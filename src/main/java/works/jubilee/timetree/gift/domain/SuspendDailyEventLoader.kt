/*
 * Suspending loader of a GiftDailyEvent for a calendar, target time and shown-campaign timestamp,
 * possibly null.
 */
package works.jubilee.timetree.gift.domain

import org.threeten.bp.ZonedDateTime

fun interface SuspendDailyEventLoader {
    suspend operator fun invoke(calendarId: Long, targetDateTime: ZonedDateTime, timestampOfShownDailyEventCampaign: Long): GiftDailyEvent?
}
