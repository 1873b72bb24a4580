package works.jubilee.timetree.repository.oauthapp

import android.net.Uri

/**
 * The answer to an authorization the user granted: its status and the client's redirect URI,
 * which the connect screen opens.
 */
class OAuthAuthorizationResult(
    val status: String,
    val redirectUri: Uri,
)
