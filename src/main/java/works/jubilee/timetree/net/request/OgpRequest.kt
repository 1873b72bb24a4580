/*
 * Builds a GET request to the OGP URI, sending the given string as the url parameter.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class OgpRequest(url: String) : ApiRequest(HttpMethod.GET, TimeTreeUrls.ogpURI, RequestParams().setParam("url", url))
