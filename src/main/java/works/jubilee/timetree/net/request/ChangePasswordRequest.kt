/*
 * Sends a PUT to the password-change endpoint; the constructor takes the new password first, sent
 * as password, and the old one second, sent as password_old.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class ChangePasswordRequest(newPassword: String, oldPassword: String) : ApiRequest(
    HttpMethod.PUT, TimeTreeUrls.authEmailPasswordChangeURI,
    RequestParams().apply {
        setParam("password", newPassword)
        setParam("password_old", oldPassword)
    }
)
