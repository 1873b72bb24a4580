/*
 * Builds a multipart PUT to the user settings URI from string-valued and list-valued parameter
 * maps, passed as given.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.MultipartRequest
import works.jubilee.timetree.net.TimeTreeUrls

class UpdateUserSettingRequest(
    stringParams: Map<String, String>,
    listParams: Map<String, List<Any>>
) : MultipartRequest(HttpMethod.PUT, TimeTreeUrls.userSettingURI, stringParams, listParams)
