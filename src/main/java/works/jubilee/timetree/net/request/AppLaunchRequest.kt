/*
 * Sends a POST to the app-launch endpoint and passes null in place of parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class AppLaunchRequest : ApiRequest(HttpMethod.POST, TimeTreeUrls.appLaunchURI, null)
