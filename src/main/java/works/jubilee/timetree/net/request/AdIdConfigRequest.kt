/*
 * Authenticated GET to the tta/configs service endpoint, sending the ad identifier parameters
 * built by adIdParams.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class AdIdConfigRequest(ifa: String, lat: Boolean, ttifa: String, optout: Boolean) : AuthenticatedApiCall(
        HttpMethod.GET,
        ApiUrls.getServiceURI("tta/configs"),
        adIdParams(
                ifa = ifa,
                lat = lat,
                ttifa = ttifa,
                optout = optout
        ))
