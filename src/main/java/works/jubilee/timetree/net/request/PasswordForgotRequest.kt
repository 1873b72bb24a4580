/*
 * Describes a PUT to the password forgot endpoint, built on RequestSpec rather than
 * AuthenticatedApiCall, that carries only the email as uid.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.RequestSpec
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class PasswordForgotRequest(email: String) : RequestSpec(
    HttpMethod.PUT,
    ApiUrls.authEmailPasswordForgotURI,
    JsonParams().apply {
        setParamIfNotNull("uid", email)
    }
)
