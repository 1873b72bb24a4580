/*
 * Builds a GET request to the fixed properties URI, with the caller's since value as its only
 * parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class PropertiesRequest(since: Long) :
    ApiRequest(HttpMethod.GET, TimeTreeUrls.propertiesURI, RequestParams().setParam("since", since))
