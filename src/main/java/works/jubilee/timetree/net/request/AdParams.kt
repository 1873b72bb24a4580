/*
 * Builds the JsonParams body for an ad creatives request and adds the device's OS release version.
 */
package works.jubilee.timetree.net.request

import android.os.Build
import works.jubilee.timetree.net.JsonParams

/**
 * [AdsMolocoCreativesRequest] で利用するパラメータ
 */
internal fun adParams(
    ifa: String,
    lat: Boolean,
    ttifa: String,
    optout: Boolean,
    calendarId: Long,
    placement: String?,
    targetDate: String?,
    adUnit: String
) = JsonParams().apply {
    setParam("ifa", ifa)
    // lat and optout are sent as integers, so true becomes 1 and false becomes 0.
    setParam("lat", if (lat) 1 else 0)
    setParam("ttifa", ttifa)
    setParam("optout", if (optout) 1 else 0)
    setParam("calendar_id", calendarId)
    setParam("id", adUnit)
    // placement and target_date are left out of the body when they are null.
    setParamIfNotNull("placement", placement)
    setParamIfNotNull("target_date", targetDate)
    setParam("os_release_version", Build.VERSION.RELEASE)
}
