/*
 * Builds a bodiless GET request for the user resource at the fixed user URI.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class GetUserRequest : ApiRequest(HttpMethod.GET, TimeTreeUrls.userURI, null)
