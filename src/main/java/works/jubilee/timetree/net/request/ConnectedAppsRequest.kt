/*
 * Sends an authenticated GET with no parameters to the installed OAuth apps list URI.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class ConnectedAppsRequest internal constructor() : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.connectInstalledOAuthAppsURI,
    null
)
