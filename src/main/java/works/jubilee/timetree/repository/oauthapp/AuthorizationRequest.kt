/*
 * Holds the details of an OAuth authorization request: client, PKCE code challenge, scopes, state
 * and response type. It passes redirectUri and status up to AuthorizeResponse.
 */
package works.jubilee.timetree.repository.oauthapp

import android.net.Uri

class AuthorizationRequest(
    val clientId: String,
    val clientName: String,
    val codeChallenge: String?,
    val codeChallengeMethod: AuthorizeResponse.CodeChallengeMethod?,
    val connectListed: Boolean,
    val iconUrl: String?,
    redirectUri: Uri,
    val responseType: AuthorizeResponse.ResponseType,
    val scopes: List<String>,
    val state: String?,
    status: AuthorizeResponse.AuthorizeStatus,
) : AuthorizeResponse(redirectUri, status)
