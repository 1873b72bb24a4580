/*
 * Builds a bodiless GET request for the user settings at the fixed settings URI.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class GetUserSettingRequest : ApiRequest(HttpMethod.GET, TimeTreeUrls.userSettingURI, null)
