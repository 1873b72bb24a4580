/*
 * Builds AdConfigs from a JSON object. If "ad_showable_views" or any of its keys is missing, that
 * placement defaults to shown. Reserved dates under "date_specified_product" are parsed with
 * AdConfigs.dateFormat and stored as epoch-day ints, and any entry that fails to parse is logged
 * and skipped. expiredAt is set to 0, so the result counts as expired until withUpdatedExpiredTime
 * is called.
 */
package works.jubilee.timetree.repository.ad

import app.buildconfig.BuildSettings
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import org.json.JSONObject
import org.threeten.bp.LocalDate
import timber.log.Timber

fun JSONObject.toAdConfigs(
    buildConfigFields: BuildSettings,
    adInfo: AdvertisingIdClient.Info,
    isTtaTargetUser: Boolean
): AdConfigs {
    val dailyFixPositions = mutableListOf<Int>()

    /**
     * Placements where ads may be shown
     */
    val adShowableViews: JSONObject? = optJSONObject("ad_showable_views")
    // optBoolean handles a missing key, and the elvis handles a missing object; both give true.
    val showMainstreetTop: Boolean = adShowableViews?.optBoolean("mainstreet_top", true) ?: true
    val showDaily: Boolean = adShowableViews?.optBoolean("daily", true) ?: true
    val showCreation: Boolean = adShowableViews?.optBoolean("event_create_completed", true) ?: true
    val dateSpecifiedProduct: JSONObject? = optJSONObject("date_specified_product")
    dateSpecifiedProduct?.optJSONArray("reserved_dates")?.let {
        // An empty array turns into null, so the loop is skipped and the list stays empty.
        val reserveDates = if (it.length() > 0) it else null
        reserveDates?.run {
            for (i in 0..<reserveDates.length()) {
                try {
                    val date = LocalDate.parse(reserveDates.getString(i), AdConfigs.dateFormat)
                    // The epoch day is narrowed to Int to match the position type used by
                    // AdConfigs lookups.
                    dailyFixPositions.add(date.toEpochDay().toInt())
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }
    return AdConfigs(
        buildConfigFields,
        adInfo,
        isTtaTargetUser,
        showMainstreetTop,
        showDaily,
        showCreation,
        0L,
        dailyFixPositions
    )
}
