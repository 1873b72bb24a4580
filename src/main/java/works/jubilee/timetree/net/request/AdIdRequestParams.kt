/*
 * Builds the ad identifier parameter set and encodes both flags as numbers.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.JsonParams

internal fun adIdParams(ifa: String, lat: Boolean, ttifa: String, optout: Boolean): JsonParams {
    val params = JsonParams()
    params.setParam("ifa", ifa)
    // Booleans are sent as 1 or 0; for example lat = true and optout = false give lat 1 and optout
    // 0.
    params.setParam("lat", if (lat) 1 else 0)
    params.setParam("ttifa", ttifa)
    params.setParam("optout", if (optout) 1 else 0)
    return params
}
