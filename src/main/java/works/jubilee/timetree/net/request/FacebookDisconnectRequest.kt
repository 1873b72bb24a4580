/*
 * Declares a DELETE on the Facebook disconnect endpoint, with no body parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

internal class FacebookDisconnectRequest : ApiRequest(
    HttpMethod.DELETE,
    TimeTreeUrls.facebookDisconnectURI,
    null
)
