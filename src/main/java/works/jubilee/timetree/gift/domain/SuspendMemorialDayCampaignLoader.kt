package works.jubilee.timetree.gift.domain

import lt.e_2

/**
 * Nullable result; callers must handle the case with no campaign.
 */
fun interface SuspendMemorialDayCampaignLoader {
    suspend operator fun invoke(calendarId: Long, currentTime: e_2): GiftMemorialDayEventCampaignForDialog?
}
