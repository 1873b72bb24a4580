package works.jubilee.timetree.gift.domain

import lt.t_2

/**
 * Nullable result; callers must handle null and supply the shown-campaign timestamp.
 */
fun interface SuspendDailyEventLoader {
    suspend operator fun invoke(calendarId: Long, targetDateTime: t_2, timestampOfShownDailyEventCampaign: Long): GiftDailyEvent?
}
