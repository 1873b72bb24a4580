/*
 * Authenticated GET to the OAuth authorize endpoint, with parameters taken from an
 * AuthorizeRequestBody.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.repository.oauthapp.AuthorizeRequestBody

class OAuthAuthorizeRequest(body: AuthorizeRequestBody) : AuthenticatedApiCall(
        HttpMethod.GET,
        ApiUrls.oAuthAuthorizeURI,
        JSONObject().apply {
            /**
             * client_id, redirect_uri and response_type are always sent. The redirect URI is sent
             * as a string, and the response type and challenge method are sent through their value
             * fields.
             */
            put("client_id", body.clientId)
            put("redirect_uri", body.redirectUri.toString())
            put("response_type", body.responseType.value)
            /**
             * code_challenge, code_challenge_method and state are added only when non-null, so
             * missing ones are left out of the JSON entirely.
             */
            body.codeChallenge?.let {
                put("code_challenge", it)
            }
            body.codeChallengeMethod?.let {
                put("code_challenge_method", it.value)
            }
            body.state?.let {
                put("state", it)
            }
        }
)
