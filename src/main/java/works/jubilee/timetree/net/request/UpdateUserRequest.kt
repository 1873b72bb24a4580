/*
 * Builds a PUT request to the user URI, with a body that UserBodyBuilder makes from the local
 * user.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.TimeTreeUrls

class UpdateUserRequest(localUser: LocalUser) : ApiRequest(
    HttpMethod.PUT,
    TimeTreeUrls.userURI,
    UserBodyBuilder.buildUserBody(localUser)
)
