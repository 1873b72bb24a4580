/*
 * Describes an authenticated PUT that changes the account email, sending the new address as uid
 * together with the password. A companion helper builds these because it runs during superclass
 * construction.
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.JsonParams

class EmailChangeRequest(email: String, password: String) : AuthenticatedApiCall(
    HttpMethod.PUT,
    ApiUrls.authEmailChangeURI,
    buildAuthParams(email, password)
) {
    companion object {
        private fun buildAuthParams(email: String, password: String): JsonParams {
            return JsonParams().apply {
                // Both arguments are non-null Strings, so setParamIfNotNull always adds them here.
                setParamIfNotNull("uid", email)
                setParamIfNotNull("password", password)
            }
        }
    }
}
