/*
 * Gathers ad-creative targeting values into one RequestParams, turning flags into 1 or 0 and
 * adding the device's Android release version.
 */
package works.jubilee.timetree.net.request

import android.os.Build
import works.jubilee.timetree.net.RequestParams

internal fun buildAdsCreativesParams(
    country: String,
    ifa: String,
    lat: Boolean,
    ttifa: String,
    optout: Boolean,
    calendarId: Long,
    placement: String?,
    targetDate: String?
): RequestParams {
    val params = RequestParams()
    params.setParam("country", country)
    params.setParam("ifa", ifa)
    // Booleans go out as integers: lat true is sent as 1 and false as 0, and optout below follows
    // the same rule.
    params.setParam("lat", if (lat) 1 else 0)
    params.setParam("ttifa", ttifa)
    params.setParam("optout", if (optout) 1 else 0)
    params.setParam("calendar_id", calendarId)
    // placement and targetDate are the only nullable inputs, so they go through setParamIfNotNull.
    params.setParamIfNotNull("placement", placement)
    params.setParamIfNotNull("target_date", targetDate)
    params.setParam("os_release_version", Build.VERSION.RELEASE)

    return params
}
