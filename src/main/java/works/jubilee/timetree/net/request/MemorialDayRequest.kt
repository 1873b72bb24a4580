/*
 * Builds a GET request to the memorial day URI for one country, sent under the array-style key
 * "country_iso[]", and a from/to range given as each Instant's ISO-8601 text.
 */
package works.jubilee.timetree.net.request

import org.threeten.bp.Instant as Instant2
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class MemorialDayRequest(countryIso: String, from: Instant2, to: Instant2) :
    ApiRequest(
        HttpMethod.GET,
        TimeTreeUrls.memorialdayURI,
        RequestParams()
            .setParam("country_iso[]", countryIso)
            .setParam("from", from.toString())
            .setParam("to", to.toString())
    )
