/*
 * Builds an ad-creatives GET whose parameters all come from buildAdsCreativesParams, so its eight
 * constructor arguments map one-to-one onto that function's arguments, in the same order.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class AdsMolocoCreativesRequest(
    country: String,
    ifa: String,
    lat: Boolean,
    ttifa: String,
    optout: Boolean,
    calendarId: Long,
    placement: String?,
    targetDate: String?
) : ApiRequest(
    HttpMethod.GET,
    TimeTreeUrls.adsMolocoCreativesURI,
    buildAdsCreativesParams(
        country, ifa, lat, ttifa, optout, calendarId, placement, targetDate
    )
)
