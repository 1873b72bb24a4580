/*
 * Holds the user, push setting, session tokens and remote config entries shared by every sign-in
 * or sign-up response.
 */
package works.jubilee.timetree.repository.localuser

import works.jubilee.timetree.db.RemoteConfigEntry
import works.jubilee.timetree.model.LocalUser

internal data class CommonInitializeResponse(
    val localUser: LocalUser,
    val pushAlert: Boolean,
    val sessionKey: String,
    val refreshToken: String,
    val properties: List<RemoteConfigEntry>
)
