/*
 * Represents the outcome of an OAuth authorize call as a redirect URI plus a status, and defines
 * the string-backed enums used to read and write authorize parameters. Each enum's get returns the
 * entry whose value matches the given string exactly, or null for null or unmatched input.
 */
package works.jubilee.timetree.repository.oauthapp

import android.net.Uri

/**
 * Open because parseAuthorizeResponse returns an AuthorizationRequest in its place when the status
 * is Pre-authorization.
 */
open class AuthorizeResponse(
    val redirectUri: Uri,
    val status: AuthorizeStatus,
) {
    enum class ResponseType(var value: String) {
        Code("code");

        companion object {
            fun get(value: String?): ResponseType? {
                return ResponseType.entries.firstOrNull {
                    it.value == value
                }
            }
        }
    }

    enum class AuthorizeStatus(var value: String) {
        PreAuthorization("Pre-authorization"),
        Redirect("redirect");

        companion object {
            fun get(value: String?): AuthorizeStatus? {
                return AuthorizeStatus.entries.firstOrNull {
                    it.value == value
                }
            }
        }
    }

    enum class CodeChallengeMethod(var value: String) {
        Plain("plain"),
        /**
         * Matching is case-sensitive, so only lowercase "s256" maps to S256.
         */
        S256("s256");

        companion object {
            fun get(value: String?): CodeChallengeMethod? {
                return CodeChallengeMethod.entries.firstOrNull {
                    it.value == value
                }
            }
        }
    }
}
