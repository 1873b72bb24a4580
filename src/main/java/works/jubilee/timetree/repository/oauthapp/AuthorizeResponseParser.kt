/*
 * Turns JSON from the authorize endpoint into result objects. parseRedirect reads status and
 * redirect_uri as raw strings. parseAuthorizeResponse checks the status first. Only for
 * Pre-authorization does it read the scope, PKCE fields, client details and state into an
 * AuthorizationRequest; otherwise it returns a plain AuthorizeResponse. A missing required key
 * throws from the org.json get calls, and an invalid value throws IllegalArgumentException.
 */
package works.jubilee.timetree.repository.oauthapp

import android.net.Uri
import app.json.optStringOrNull

import org.json.JSONObject

fun JSONObject.parseRedirect(): OAuthAuthorizationResult {
    // The status stays a raw string and is not checked against AuthorizeStatus.
    val status = getString("status")
    val redirectUri = Uri.parse(getString("redirect_uri"))
    return OAuthAuthorizationResult(status, redirectUri)
}

fun JSONObject.parseAuthorizeResponse(): AuthorizeResponse {
    // Only an exact "Pre-authorization" or "redirect" is accepted. Any other value throws below.
    val statusString = getString("status")
    val status =
        AuthorizeResponse.AuthorizeStatus.get(statusString)
            ?: throw IllegalArgumentException("The response JSON did not contain valid 'status'.")
    val redirectUriString = getString("redirect_uri")
    val redirectUri = Uri.parse(redirectUriString)
    if (status == AuthorizeResponse.AuthorizeStatus.PreAuthorization) {
        // Scope is required only for pre-authorization, and its elements are copied in array
        // order.
        val scopeJsonArray = getJSONArray("scope")
        val scopeArray = mutableListOf<String>()
        for (i in 0 until scopeJsonArray.length()) {
            val string = scopeJsonArray.getString(i)
            scopeArray.add(string)
        }
        val codeChallengeMethodRaw = optStringOrNull("code_challenge_method")
        val codeChallengeMethod =
            AuthorizeResponse.CodeChallengeMethod.get(codeChallengeMethodRaw)
        val codeChallenge = optStringOrNull("code_challenge")
        // Same rule as createFromUri, but here it throws instead of returning null. An unknown
        // method string still gives null and skips this check.
        if (codeChallengeMethod != null && codeChallenge.isNullOrEmpty()) {
            throw IllegalArgumentException("The response JSON did not contain 'code_challenge'.")
        }
        val responseTypeRaw = getString("response_type")
        val responseType =
            AuthorizeResponse.ResponseType.get(responseTypeRaw)
                ?: throw IllegalArgumentException("The response JSON did not contain valid 'response_type'.")
        val clientId = getString("client_id")
        val clientName = getString("client_name")
        val connectListed = getBoolean("connect_listed")
        val iconUrl = optStringOrNull("icon_url")
        val state = optStringOrNull("state")
        return AuthorizationRequest(
            clientId,
            clientName,
            codeChallenge,
            codeChallengeMethod,
            connectListed,
            iconUrl,
            redirectUri,
            responseType,
            scopeArray,
            state,
            status,
        )
    } else {
        // A redirect status needs only status and redirect_uri. Any other keys in the JSON are
        // ignored.
        return AuthorizeResponse(redirectUri, status)
    }
}
