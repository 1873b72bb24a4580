/*
 * Sends an authenticated GET with no parameters or body to the email token send URI.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class EmailTokenSendRequest internal constructor() : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.authEmailTokenSendURI,
    null
)
