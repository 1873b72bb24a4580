/*
 * Suspending loader of a dialog campaign for a calendar at an instant, possibly null.
 */
package works.jubilee.timetree.gift.domain

import org.threeten.bp.Instant

fun interface SuspendMemorialDayCampaignLoader {
    suspend operator fun invoke(calendarId: Long, currentTime: Instant): GiftMemorialDayEventCampaignForDialog?
}
