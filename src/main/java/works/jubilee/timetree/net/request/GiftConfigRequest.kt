/*
 * Describes an authenticated GET of the gift configuration endpoint, taking no arguments and
 * sending no parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class GiftConfigRequest : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.getGiftConfigURI(),
    null
)
