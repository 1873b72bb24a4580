/*
 * An authenticated GET of the user endpoint, sent with null parameters.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class UserRequest : AuthenticatedApiCall(HttpMethod.GET, ApiUrls.userURI, null)
