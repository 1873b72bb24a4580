/*
 * Describes an authenticated POST that registers an email login, sending the address as uid plus
 * the password. Both are non-null, so both are always set.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class EmailRegisterRequest(email: String, password: String) : AuthenticatedApiCall(
    HttpMethod.POST,
    ApiUrls.authEmailRegisterURI,
    JsonParams().apply {
        setParamIfNotNull("uid", email)
        setParamIfNotNull("password", password)
    }
)
