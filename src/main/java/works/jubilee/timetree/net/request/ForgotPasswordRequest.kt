/*
 * Sends a PUT to the forgot-password endpoint, built on RequestSpec rather than ApiRequest, with
 * the email sent under the key uid.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.TimeTreeUrls

class ForgotPasswordRequest(email: String) : RequestSpec(
    HttpMethod.PUT,
    TimeTreeUrls.authEmailPasswordForgotURI,
    RequestParams().apply {
        setParamIfNotNull("uid", email)
    }
)
