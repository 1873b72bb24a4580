/*
 * Keeps the session key, the time it was last set and a refresh token in shared preferences, and
 * judges session expiry from that stored time.
 */
package works.jubilee.timetree.net

import app.prefs.SharedPreferencesHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SessionStore @Inject constructor(
    private val preferencesHelper: SharedPreferencesHelper,
) {
    companion object {
        private const val KEY_SESSION_KEY = "session_key"
        private const val KEY_SESSION_KEY_UPDATED_AT = "session_key_updated_at"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private val SESSION_EXPIRE_INTERVAL = TimeUnit.HOURS.toMillis(1)
    }

    var sessionKey: String?
        get() = preferencesHelper.getString(KEY_SESSION_KEY, null)
        set(value) {
            // Every write also stamps the current time, which isSessionExpired measures against.
            preferencesHelper.apply(KEY_SESSION_KEY, value)
            preferencesHelper.apply(KEY_SESSION_KEY_UPDATED_AT, System.currentTimeMillis())
        }

    /**
     * セッションキーの有効期限切れか
     */
    fun isSessionExpired(): Boolean {
        // With no stored time, the default of 0 makes the gap huge, so a key that was never set
        // counts as expired. Otherwise the key is expired from 3,600,001 ms after the last set,
        // because the test is strictly greater.
        val refreshAt = preferencesHelper.getLong(KEY_SESSION_KEY_UPDATED_AT, 0)
        return System.currentTimeMillis() - refreshAt > SESSION_EXPIRE_INTERVAL
    }

    fun clearSessionKey() {
        // Removes the key and its time in one editor and applies once, so the two are cleared
        // together.
        preferencesHelper.edit().run {
            remove(KEY_SESSION_KEY)
            remove(KEY_SESSION_KEY_UPDATED_AT)
            apply()
        }
    }

    var refreshToken: String?
        get() = preferencesHelper.getString(KEY_REFRESH_TOKEN, null)
        set(value) {
            preferencesHelper.apply(KEY_REFRESH_TOKEN, value)
        }

    fun clearRefreshToken() {
        preferencesHelper.remove(KEY_REFRESH_TOKEN)
    }
}
