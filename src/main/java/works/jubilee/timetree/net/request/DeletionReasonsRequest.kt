/*
 * Fetches the list of deletion reasons with an authenticated GET, passing the language code as the
 * lang parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class DeletionReasonsRequest(lang: String) : AuthenticatedApiCall(
    HttpMethod.GET,
    ApiUrls.getServiceURI("deletion_reasons/list"),
    JsonParams().setParam("lang", lang)
)
