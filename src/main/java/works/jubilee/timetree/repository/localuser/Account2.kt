/*
 * Models a local user as one of several account kinds that share the same user record, push-alert
 * flag, session key, refresh token and remote config entries. Callers can read the shared fields
 * through the base type and branch on the concrete class only to reach the sign-in method it
 * carries.
 */
package works.jubilee.timetree.repository.localuser

import auth.model.AuthMethod
import works.jubilee.timetree.db.RemoteConfigEntry
import works.jubilee.timetree.model.LocalUser

/**
 * Being sealed, a when over Account2 can cover each subclass without an else branch.
 */
sealed class Account2 {
    abstract val localUser: LocalUser
    abstract val properties: List<RemoteConfigEntry>
    abstract val pushAlert: Boolean
    abstract val refreshToken: String
    abstract val sessionKey: String

    /**
     * Holds only the shared fields, with no AuthMethod attached.
     */
    data class GuestAccount(
        override val localUser: LocalUser,
        override val pushAlert: Boolean,
        override val sessionKey: String,
        override val refreshToken: String,
        override val properties: List<RemoteConfigEntry>
    ) : Account2()

    data class FacebookAccount(
        override val localUser: LocalUser,
        override val pushAlert: Boolean,
        override val sessionKey: String,
        override val refreshToken: String,
        override val properties: List<RemoteConfigEntry>,
        val facebookAuth: AuthMethod.Facebook
    ) : Account2()

    data class AppleAccount(
        override val localUser: LocalUser,
        override val pushAlert: Boolean,
        override val sessionKey: String,
        override val refreshToken: String,
        override val properties: List<RemoteConfigEntry>,
        val appleAuth: AuthMethod.Apple
    ) : Account2()

    /**
     * As a data class, its equality compares the attached AuthMethod.Email along with the shared
     * fields.
     */
    data class TimeTreeAccount(
        override val localUser: LocalUser,
        override val pushAlert: Boolean,
        override val sessionKey: String,
        override val refreshToken: String,
        override val properties: List<RemoteConfigEntry>,
        val emailAuth: AuthMethod.Email
    ) : Account2()
}
