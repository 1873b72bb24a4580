/*
 * Sends a DELETE to the apple-disconnect endpoint and passes null in place of parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class AppleDisconnectRequest : ApiRequest(
    HttpMethod.DELETE, TimeTreeUrls.appleDisconnectURI, null
)
