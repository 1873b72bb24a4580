/*
 * Sends an authenticated DELETE with no body to the installed OAuth app URI for the given
 * application id.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class ConnectedAppDeleteRequest internal constructor(applicationId: Long) : AuthenticatedApiCall(
    HttpMethod.DELETE,
    ApiUrls.getConnectInstalledOAuthAppsURI(applicationId),
    null
)
