/*
 * An authenticated GET for the gift access token, sent with an empty JsonParams rather than null.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class GiftAccessTokenRequest :
    AuthenticatedApiCall(HttpMethod.GET, ApiUrls.giftAccessToken, JsonParams())
