/*
 * Posts an email sign-up to the register endpoint, with the email and password flat at the top
 * level of the body.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiRequest
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.RequestParams
import works.jubilee.timetree.net.TimeTreeUrls

internal class EmailSignUpRequest2(email: String, password: String) :
    ApiRequest(HttpMethod.POST, TimeTreeUrls.authEmailRegisterURI, buildEmailSignUpParams(email, password))

private fun buildEmailSignUpParams(email: String, password: String) =
    RequestParams().apply {
        /**
         * The email address goes under "uid", the same key that sign-in uses inside email_auth.
         */
        setParamIfNotNull("uid", email)
        setParamIfNotNull("password", password)
    }
