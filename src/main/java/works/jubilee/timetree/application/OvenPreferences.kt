/*
 * Holds app-wide key-value settings in one SharedPreferences file and migrates stored values in
 * onUpgrade, given the old and new version numbers. onUpgrade runs each step whose threshold
 * exceeds oldVersion, in ascending order, so a store at version 11 runs all four steps while one
 * at 13 runs only the last two. The lazily read last used app version decides which cutoff the
 * calendar events step applies.
 */
package works.jubilee.timetree.application

import android.app.Application
import android.content.SharedPreferences
import androidx.core.content.edit
import app.config3.AppEnvironment
import org.json.JSONArray
import org.json.JSONObject
import app.prefs.SharedPreferencesHelper
import timber.log.Timber
import works.jubilee.timetree.type.VersionName
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class OvenPreferences @Inject constructor(
    application: Application,
    environmentConfig: AppEnvironment,
) : SharedPreferencesHelper(
    application,
    "works.jubilee.timetree",
    environmentConfig.isDebuggable,
    17,
) {
    companion object {
        private const val TAG = "OvenPreferences"
    }

    /**
     * Read once on first access; null when the key is absent.
     */
    private val lastUsedAppVersion: VersionName? by lazy {
        getString("last_used_app_version", null)?.let { VersionName.from(it) }
    }

    override fun onUpgrade(prefs: SharedPreferences, oldVersion: Int, newVersion: Int) {
        Timber.tag(TAG).i("start upgrade shared preferences: oldVersion:%s, newVersion:%s", oldVersion, newVersion)
        // 12 : calendars_since 값 삭제
        if (oldVersion < 12) {
            edit().remove("calendars_since").apply()
        }

        // 13 : 로그인 관련 값을 각 키에 맞춰서 재설정함
        if (oldVersion < 13) {
            // Only a non-empty account list holding exactly one entry is converted, with mUid and
            // mStatus becoming uid and status under auth_email; any parse error or missing field
            // is caught and logged, and the old keys are kept.
            val accountStr = getString("pkey_accounts", null)
            accountStr?.takeIf { it.isNotEmpty() }?.let { account ->
                runCatching {
                    val jsonArray = JSONArray(account)
                    if (jsonArray.length() == 1) {
                        val accountJson = JSONObject(jsonArray.getString(0))
                        val newAccountJson = JSONObject().apply {
                            put("uid", accountJson.getString("mUid"))
                            put("status", accountJson.getInt("mStatus"))
                        }
                        edit {
                            putString("auth_email", newAccountJson.toString())
                        }
                    }
                }.onFailure { Timber.tag(TAG).e(it) }
            }

            getString("pkey_facebook_user_name", null)?.takeIf { it.isNotEmpty() }?.let { facebookUserName ->
                runCatching {
                    val facebookJson = JSONObject().apply {
                        put("name", facebookUserName)
                        // If no picture is stored, org.json drops a key put with null, so the
                        // saved object holds only name.
                        put("picture", getString("pkey_facebook_picture", null))
                    }
                    edit {
                        putString("auth_facebook", facebookJson.toString())
                    }
                }.onFailure { Timber.tag(TAG).e(it) }
            }

            getString("pkey_apple_user_name", null)?.takeIf { it.isNotEmpty() }?.let { appleName ->
                runCatching {
                    val appleJson = JSONObject().apply {
                        put("name", appleName)
                    }
                    edit {
                        putString("auth_apple", appleJson.toString())
                    }
                }.onFailure { Timber.tag(TAG).e(it) }
            }
        }

        if (oldVersion < 14) {
            // A missing last used version counts as not older than 9.8.0, so the second, later
            // cutoff is applied.
            val isLessThanVersion980 =
                lastUsedAppVersion?.let { VersionName.from("9.8.0") > it } ?: false
            if (isLessThanVersion980) {
                updateCalendarEventsSince(1657756800000L)
            } else {
                updateCalendarEventsSince(1719792000000L)
            }
        }

        // 16 : 메모 버튼 위치 변경 안내 툴팁 활성화
        if (oldVersion < 16) {
            edit {
                putBoolean("memo_button_moved_tooltip_enabled", true)
            }
        }
    }

    /**
     * Scans every stored key with the calendar_events_since prefix; only values at or above since
     * are passed to apply with since, so a key holding a smaller value is left as it is.
     */
    private fun updateCalendarEventsSince(since: Long) {
        getAll().keys
            .filter { it.startsWith("calendar_events_since") }
            .filter { getLong(it, 0) >= since }
            .forEach { key -> apply(key, since) }
    }
}
