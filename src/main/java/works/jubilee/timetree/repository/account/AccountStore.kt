/*
 * Persists the account's sign-in methods and its email-change standby state in shared preferences
 * through the injected helper. Each auth property is stored as a JSON string and decoded on read,
 * so a missing or undecodable value comes back as null. getAuths gathers the present auths, and
 * update routes each model to the property for its subtype.
 */
package works.jubilee.timetree.repository.account

import auth.AuthDomainModel
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.encodeToString
import works.jubilee.timetree.core.net.JsonStringMapper
import app.prefs.SharedPreferencesHelper

@Singleton
class AccountStore @Inject constructor(
    private val prefs: SharedPreferencesHelper
) {
    /**
     * アカウントがemail認証しているかどうか
     */
    var emailAuth: AuthDomainModel.Email?
        set(value) {
            // Assigning null stores the JSON text null. The getter's non-null decode rejects it,
            // so reading back yields null.
            prefs.apply(PKEY_EMAIL_AUTH, JsonStringMapper.json.encodeToString(value))
        }
        get() = prefs.getString(PKEY_EMAIL_AUTH, null)?.let {
            // runCatching turns a stored string that fails to decode into null rather than an
            // exception.
            runCatching { JsonStringMapper.json.decodeFromString<AuthDomainModel.Email>(it) }.getOrNull()
        }

    /**
     * アカウントがfacebook認証を行っているかどうか
     */
    var facebookAuth: AuthDomainModel.Facebook?
        set(value) {
            prefs.apply(PKEY_FACEBOOK_AUTH, JsonStringMapper.json.encodeToString(value))
        }
        get() = prefs.getString(PKEY_FACEBOOK_AUTH, null)?.let {
            runCatching { JsonStringMapper.json.decodeFromString<AuthDomainModel.Facebook>(it) }.getOrNull()
        }


    /**
     * アカウントがApple認証を行っているかどうか
     */
    var appleAuth: AuthDomainModel.Apple?
        set(value) {
            prefs.apply(PKEY_APPLE_AUTH, JsonStringMapper.json.encodeToString(value))
        }
        get() = prefs.getString(PKEY_APPLE_AUTH, null)?.let {
            runCatching { JsonStringMapper.json.decodeFromString<AuthDomainModel.Apple>(it) }.getOrNull()
        }

    /**
     * email認証などのメールアドレスが仮登録されているか
     */
    var isShownRegisteringEmailNotification: Boolean
        set(value) {
            prefs.apply(PKEY_IS_SHOWN_NOTIFICATION_EMAIL_AUTH, value)
        }
        get() = prefs.getBoolean(PKEY_IS_SHOWN_NOTIFICATION_EMAIL_AUTH, false)

    /**
     * メールアドレス認証を待機中か
     */
    var accountChangingEmail: String?
        set(value) {
            prefs.apply(PKEY_STANDBY_ACCOUNT_CHANGING_EMAIL, value)
        }
        get() = prefs.getString(PKEY_STANDBY_ACCOUNT_CHANGING_EMAIL, null)

    /**
     * メールアドレスの待機を始めた時点のミリ秒
     */
    var accountStandbyStartAt: Long
        set(value) {
            // With nothing stored, the getter returns the current time, so each read before the
            // first set gives a different value.
            prefs.apply(PKEY_STANDBY_ACCOUNT_START_AT, value)
        }
        get() = prefs.getLong(
            PKEY_STANDBY_ACCOUNT_START_AT,
            System.currentTimeMillis()
        )

    /**
     * Reads 0 when never set, unlike accountStandbyStartAt, which defaults to the current time.
     */
    var accountStandbyLastConfirmationAt: Long
        set(value) {
            prefs.apply(PKEY_STANDBY_ACCOUNT_LAST_CONFIRMATION_AT, value)
        }
        get() = prefs.getLong(PKEY_STANDBY_ACCOUNT_LAST_CONFIRMATION_AT, 0)

    /**
     * Keeps the fixed order email, Facebook, Apple and drops absent ones. For example, if only
     * Apple is stored, the result is a one-element list.
     */
    fun getAuths(): List<AuthDomainModel> {
        return listOfNotNull(emailAuth, facebookAuth, appleAuth)
    }

    /**
     * Applies models in list order, so a later model of the same subtype overwrites an earlier
     * one. Kinds missing from the list keep their stored values.
     */
    fun update(auths: List<AuthDomainModel>) {
        for (auth in auths) {
            update(auth)
        }
    }

    /**
     * 認証状態を更新する
     */
    fun update(auth: AuthDomainModel) {
        // A subtype other than these three matches no branch and is ignored.
        if (auth is AuthDomainModel.Email) {
            emailAuth = auth
        } else if (auth is AuthDomainModel.Facebook) {
            facebookAuth = auth
        } else if (auth is AuthDomainModel.Apple) {
            appleAuth = auth
        }
    }

}

private const val PKEY_EMAIL_AUTH = "auth_email"
private const val PKEY_FACEBOOK_AUTH = "auth_facebook"
private const val PKEY_APPLE_AUTH = "auth_apple"
private const val PKEY_STANDBY_ACCOUNT_CHANGING_EMAIL = "pkey_account_changing_email"
private const val PKEY_STANDBY_ACCOUNT_START_AT = "pkey_account_standby_start_at"
private const val PKEY_STANDBY_ACCOUNT_LAST_CONFIRMATION_AT =
    "pkey_account_standby_last_confirmation_at"
private const val PKEY_IS_SHOWN_NOTIFICATION_EMAIL_AUTH =
    "is_shown_registering_email_notification"
