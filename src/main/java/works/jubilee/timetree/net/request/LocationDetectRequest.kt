/*
 * Sends free text to the location detection endpoint as an authenticated GET with a single text
 * parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class LocationDetectRequest(
    text: String
) : AuthenticatedApiCall(HttpMethod.GET, ApiUrls.locationDetect, JsonParams().setParam("text", text))
