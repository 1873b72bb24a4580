/*
 * Describes an authenticated PUT that changes the email login's password. The first constructor
 * argument is sent as password and the second as password_old, so swapping the arguments swaps the
 * fields.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class PasswordChangeRequest(newPassword: String, oldPassword: String) : AuthenticatedApiCall(
    HttpMethod.PUT,
    ApiUrls.authEmailPasswordChangeURI,
    JsonParams().apply {
        setParam("password", newPassword)
        setParam("password_old", oldPassword)
    }
)
