/*
 * Sends an authenticated GET with no parameters to the device URI, and can be injected with no
 * arguments.
 */
package works.jubilee.timetree.net.request

import javax.inject.Inject
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class DeviceRequest @Inject internal constructor() : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.deviceURI,
    null
)
