/*
 * Describes an authenticated GET of the user settings endpoint, with no arguments and no
 * parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class UserSettingRequest : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.userSettingURI,
    null
)
