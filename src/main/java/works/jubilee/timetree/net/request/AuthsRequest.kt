/*
 * Declares a GET request to the auths endpoint, with no body parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

internal class AuthsRequest :
    ApiRequest(HttpMethod.GET, TimeTreeUrls.authsURI, null)
