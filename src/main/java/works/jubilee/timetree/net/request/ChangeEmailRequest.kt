/*
 * Sends a PUT to the email-change endpoint with the new address and the password.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

class ChangeEmailRequest(
    email: String,
    password: String
) : ApiRequest(
    HttpMethod.PUT,
    TimeTreeUrls.authEmailChangeURI,
    buildEmailChangeParams(email, password)
) {

    companion object {
        /**
         * Built in the companion so it can run while the superclass constructor arguments are
         * evaluated; the email goes under the key uid, not email.
         */
        private fun buildEmailChangeParams(email: String, password: String) = RequestParams().apply {
            setParamIfNotNull("uid", email)
            setParamIfNotNull("password", password)
        }
    }
}
