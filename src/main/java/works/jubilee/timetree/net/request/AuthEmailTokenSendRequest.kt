/*
 * Declares a GET request to the email token send endpoint, with no body parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

internal class AuthEmailTokenSendRequest :
    ApiRequest(HttpMethod.GET, TimeTreeUrls.authEmailTokenSendURI, null)
