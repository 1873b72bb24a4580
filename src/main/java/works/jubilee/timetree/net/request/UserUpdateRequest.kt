/*
 * Describes an authenticated PUT of the user endpoint whose parameters all come from
 * buildUserParams, so field changes belong there.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class UserUpdateRequest(localUser: LocalUser) : AuthenticatedApiCall(
    HttpMethod.PUT,
    ApiUrls.userURI,
    buildUserParams(localUser)
)
