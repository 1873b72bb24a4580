package app.zalsara.model

import works.jubilee.timetree.repository.ad.Ad2

/**
 * The headline ad that ZalsaRaManager hands to its callers (ZalsaRaProvider): the ad, the calendar
 * it was loaded for, its tracking ids, and whether it may open the sticker dialog and be refreshed.
 */
data class ZalsaRaResponse(
    val getAd: Ad2,
    val calendarId: Long,
    val requestId: String?,
    val campaignId: String?,
    val canShowDialog: Boolean,
    val isRefresh: Boolean,
)
