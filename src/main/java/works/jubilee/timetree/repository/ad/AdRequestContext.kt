/*
 * Gathers the state for one ad request: at construction it derives the unit and slot ids, an
 * optional daily fixed-position target date and a request log seeded from the advertising info.
 * Its helpers read the same configs, and endLog records the outcome on that log.
 */
package works.jubilee.timetree.repository.ad

import android.net.LinkAddress
import works.jubilee.timetree.repository.ad.AdLogger.RequestLog

class AdRequestContext(
        placement: Ad.Placement,
        requestType: String,
        val calendarId: Long,
        val adPosition: Int,
        private val adConfigs: AdConfigs,
        val ttifa: String,
        val optout: Boolean,
        val molocoAbTestAdUnitId: String = AdUnitGroup.A.adUnitId,
        val ipAddress: LinkAddress? = null
) {
    /**
     * When ad info is missing, the log gets an empty id and false for limited tracking, the same
     * fallbacks adInfoId and isLimitAdTrackingEnabled use.
     */
    val requestLog = RequestLog(adConfigs.adInfo?.id
            ?: "", adConfigs.adInfo?.isLimitAdTrackingEnabled ?: false, ttifa, optout, placement.title, requestType)
    val adManagerAdRequest = com.google.android.gms.ads.admanager.AdManagerAdRequest.Builder()
    val unitId = adConfigs.getUnitId(placement)
    val amazonSlotId = adConfigs.getAmazonSlotId(placement)
    /**
     * The target date is looked up only when the position is a daily fixed one; otherwise it is
     * null.
     */
    val dailyFixPositionTargetDate = if (adConfigs.isDailyFixPositionInclude(adPosition)) adConfigs.getDailyFixPositionTargetDate(adPosition) else null
    /**
     * Only MainStreetTop becomes a reserved placement, so adChoicesPlacement is 0 for it and null
     * for every other placement.
     */
    val reservedPlacement = if (placement == Ad.Placement.MainStreetTop) placement else null
    val adChoicesPlacement = reservedPlacement?.let {
        0
    }

    fun adInfoId() = adConfigs.adInfo?.id ?: ""

    fun endLog(status: Int, errorMessage: String? = null) {
        requestLog.response(status = status, errorMessage = errorMessage)
    }

    fun isLimitAdTrackingEnabled() = adConfigs.adInfo?.isLimitAdTrackingEnabled ?: false

    // Calendar id -20 is requested as 0
    fun requestCalendarId() = if (calendarId == -20L) 0L else calendarId
}
