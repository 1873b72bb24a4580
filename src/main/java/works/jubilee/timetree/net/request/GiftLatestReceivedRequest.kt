/*
 * Describes an authenticated GET of the latest received gift endpoint, passing an empty JsonParams
 * rather than null.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class GiftLatestReceivedRequest : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.giftLatestReceived,
    JsonParams()
)
