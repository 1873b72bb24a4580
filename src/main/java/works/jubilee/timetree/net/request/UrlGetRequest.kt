/*
 * Issues a GET to any given URL string through CallbackRequest.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.CallbackRequest
import works.jubilee.timetree.net.HttpMethod

class UrlGetRequest(url: String) : CallbackRequest(HttpMethod.GET, url, null, null)
