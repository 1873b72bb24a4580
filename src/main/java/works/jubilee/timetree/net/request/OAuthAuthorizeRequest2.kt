/*
 * Posts an OAuth authorization request as a JSON body built from the AuthorizationRequest.
 */
package works.jubilee.timetree.net.request

import org.json.JSONObject
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.repository.oauthapp.AuthorizationRequest

/**
 * OAuth 認証を行うための POST のリクエスト
 */
class OAuthAuthorizeRequest2(oAuthApp: AuthorizationRequest) :
    AuthenticatedApiCall(
        HttpMethod.POST,
        ApiUrls.oAuthAuthorizeURI,
        JSONObject().apply {
            put("client_id", oAuthApp.clientId)
            /**
             * redirect_uri is sent as its string form.
             */
            put("redirect_uri", oAuthApp.redirectUri.toString())
            put("response_type", oAuthApp.responseType.value)
            /**
             * The PKCE code_challenge, its method and state are sent only when non-null, so a
             * request without PKCE leaves those keys out.
             */
            oAuthApp.codeChallenge?.let { put("code_challenge", it) }
            oAuthApp.codeChallengeMethod?.let {
                put("code_challenge_method", it.value)
            }
            oAuthApp.state?.let { put("state", it) }
        }
    )
