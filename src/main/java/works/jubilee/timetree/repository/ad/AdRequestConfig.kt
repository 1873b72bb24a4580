/*
 * Gathers what one ad request for a placement needs: tracking values copied from the ads config, a
 * request log record, a fresh AdManager request builder, unit and Amazon slot ids, and
 * per-placement options. endLog closes the log record with the outcome.
 */
package works.jubilee.timetree.repository.ad

import ads.AdPlacement
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import works.jubilee.timetree.domain.ads.model.AdsConfigModel

class AdRequestConfig(
    placement: AdPlacement,
    requestType: String,
    val calendarId: Long,
    val adPosition: Int,
    adsConfig: AdsConfigModel,
) {

    val ifa: String = adsConfig.ifa
    val lat: Boolean = adsConfig.lat
    val ttifa: String = adsConfig.ttifa
    val optout: Boolean = adsConfig.optout

    /**
     * The log record is built together with the config, so each AdRequestConfig has exactly one
     * record, and endLog reports into it.
     */
    val requestLog: AdRequestConstants.AdRequest =
        AdRequestConstants.AdRequest(
            ifa = ifa,
            lat = lat,
            ttifa = ttifa,
            optout = optout,
            placement = placement.id,
            requestType = requestType,
        )
    /**
     * A new builder for each config; nothing is set on it here.
     */
    val adManagerAdRequest: AdManagerAdRequest.Builder = AdManagerAdRequest.Builder()

    val unitId: String = adsConfig.getUnitId(placement)

    val amazonSlotId: String = adsConfig.getAmazonSlotId(placement)

    /**
     * Looked up with the ad position converted to Long; it is null when the config gives no day.
     */
    val dailyFixPositionTargetDate: String? = adsConfig.getDailyTargetDay(adPosition.toLong())

    /**
     * Only Monthly keeps a reserved placement; this exhaustive when needs a branch for any new
     * AdPlacement.
     */
    val reservedPlacement: AdPlacement? =
        when (placement) {
            AdPlacement.Monthly -> placement
            AdPlacement.Daily, AdPlacement.Creation -> null
            AdPlacement.EventDetail -> null
            AdPlacement.Activities -> null
        }

    /**
     * The value is 0 for Monthly, EventDetail and Activities; Daily and Creation leave it null.
     */
    val adChoicesPlacement: Int? =
        when (placement) {
            AdPlacement.Monthly -> 0
            AdPlacement.Daily, AdPlacement.Creation -> null
            AdPlacement.EventDetail -> 0
            AdPlacement.Activities -> 0
        }

    /**
     * Passes the status and the optional error message to the request log's response.
     */
    fun endLog(status: Int, errorMessage: String? = null) {
        requestLog.response(status, errorMessage = errorMessage)
    }

    // A calendar id of -20 is requested as 0
    fun requestCalendarId(): Long = calendarId.takeIf { it != -20L } ?: 0
}
