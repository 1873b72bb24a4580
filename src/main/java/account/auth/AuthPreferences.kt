/*
 * Reads and writes account sign-in state in a shared-preferences store: a notification flag, three
 * optional sign-in methods saved as JSON strings, account standby timestamps and a pending email.
 * The three method properties share one pattern: the getter decodes the stored string and turns a
 * missing or failed decode into null, and the setter encodes with a nullable serializer. auths
 * gathers the present methods, and update routes methods to their slots by subtype.
 */
package account.auth

import app.prefs.SharedPreferencesHelper
import auth.model.AuthMethod
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.nullable
import works.jubilee.timetree.core.net.JsonBodies

@Singleton
class AuthPreferences @Inject constructor(
    private val prefs: SharedPreferencesHelper,
) {
    var isShownRegisteringEmailNotification: Boolean
        get() = prefs.getBoolean("is_shown_registering_email_notification", false)
        set(value) {
            prefs.apply("is_shown_registering_email_notification", value)
        }

    // Stored as JSON; a missing or undecodable value reads as null.
    var emailAuth: AuthMethod.Email?
        get() = prefs.getString("auth_email", null)?.let { string ->
            runCatching {
                JsonBodies.json.decodeFromString(AuthMethod.Email.serializer(), string)
            }.getOrNull()
        }
        set(value) {
            // Passing null stores the JSON text null rather than removing the key. The getter's
            // non-nullable serializer cannot decode that text, so runCatching returns null.
            prefs.apply(
                "auth_email",
                JsonBodies.json.encodeToString(AuthMethod.Email.serializer().nullable, value),
            )
        }

    var facebookAuth: AuthMethod.Facebook?
        get() = prefs.getString("auth_facebook", null)?.let { string ->
            runCatching {
                JsonBodies.json.decodeFromString(AuthMethod.Facebook.serializer(), string)
            }.getOrNull()
        }
        set(value) {
            prefs.apply(
                "auth_facebook",
                JsonBodies.json.encodeToString(AuthMethod.Facebook.serializer().nullable, value),
            )
        }

    var appleAuth: AuthMethod.Apple?
        get() = prefs.getString("auth_apple", null)?.let { string ->
            runCatching {
                JsonBodies.json.decodeFromString(AuthMethod.Apple.serializer(), string)
            }.getOrNull()
        }
        set(value) {
            prefs.apply(
                "auth_apple",
                JsonBodies.json.encodeToString(AuthMethod.Apple.serializer().nullable, value),
            )
        }

    /**
     * The order is email, Facebook, Apple. Absent methods are skipped, so the list is empty when
     * none is stored.
     */
    val auths: List<AuthMethod>
        get() = listOfNotNull(emailAuth, facebookAuth, appleAuth)

    /**
     * Only the slots whose types appear are overwritten, and methods missing from the list stay
     * stored. If a type repeats, the last entry wins.
     */
    fun update(auths: List<AuthMethod>) {
        auths.forEach { auth -> update(auth) }
    }

    fun update(auth: AuthMethod) {
        when (auth) {
            is AuthMethod.Email -> emailAuth = auth
            is AuthMethod.Facebook -> facebookAuth = auth
            is AuthMethod.Apple -> appleAuth = auth
        }
    }

    /**
     * An unset value reads as the time of the read, so it changes between reads until it is first
     * written.
     */
    var accountStandbyStartAt: Long
        get() = prefs.getLong("pkey_account_standby_start_at", System.currentTimeMillis())
        set(value) {
            prefs.apply("pkey_account_standby_start_at", value)
        }
    /**
     * Reads 0 until set.
     */
    var accountStandbyLastConfirmationAt: Long
        get() = prefs.getLong("pkey_account_standby_last_confirmation_at", 0L)
        set(value) {
            prefs.apply("pkey_account_standby_last_confirmation_at", value)
        }
    var accountChangingEmail: String?
        get() = prefs.getString("pkey_account_changing_email", null)
        set(value) {
            prefs.apply("pkey_account_changing_email", value)
        }
}
