/*
 * Builds a GET request for the list of deletion reasons, sending the caller's language string as
 * the lang parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class DeletionReasonsListRequest(lang: String) :
    ApiRequest(HttpMethod.GET, TimeTreeUrls.getServiceURI("deletion_reasons/list"), RequestParams().setParam("lang", lang))
