/*
 * Wraps a named private SharedPreferences file, forwarding every SharedPreferences read and
 * listener call to it, and keeps an integer schema version under a reserved key so subclasses can
 * migrate old data. The suspend onCreate reads that version on the disk dispatcher. On first run
 * it saves the current version; when the stored version is lower, it calls onVersionUpgrade and
 * then saves the new one. The single-value write helpers each open their own editor and apply it,
 * while clearPreferences and clearSinceKeys stage many removals in one editor and apply them
 * together.
 */
package works.jubilee.timetree.core.sharedpreferences

import android.content.Context
import android.content.SharedPreferences
import java.util.regex.Pattern
import kotlinx.coroutines.withContext
import timber.log.Timber
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers

/**
 * Holds Android [SharedPreferences] together with a stored version used to upgrade them.
 */
abstract class VersionedSharedPreferences(
        context: Context,
        private val dispatchers: AppCoroutineDispatchers,
        name: String,
        private val isDebugBuild: Boolean,
        private val version: Int
) : SharedPreferences {

    companion object {
        /**
         * Stored as an ordinary entry, so clearPreferences removes it too; the next onCreate then
         * reads -1 and saves the current version without running an upgrade.
         */
        private const val KEY_SHARED_PREFERENCES_VERSION = "__shared_preferences_version"
    }

    /**
     * Lazy, so the file is opened on first use, which in onCreate happens inside the disk
     * dispatcher block rather than in the constructor.
     */
    private val prefs: SharedPreferences by lazy {
        context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Reads the file on every access, with -1 meaning no version has been saved yet.
     */
    private val storedVersion: Int
        get() = prefs.getInt(KEY_SHARED_PREFERENCES_VERSION, -1)

    private val sharedPreferences: SharedPreferences
        get() = prefs

    /**
     * Receive the old [SharedPreferences] instance and upgrade it to the current [version].
     *
     * @param prefs              the preferences to upgrade
     * @param currentVersionCode the matching preferences version for the build
     */
    protected open fun onVersionUpgrade(prefs: SharedPreferences, oldVersion:Int, currentVersionCode: Int) {}

    private fun saveVersion(version: Int) {
        apply(KEY_SHARED_PREFERENCES_VERSION, version)
    }

    /**
     * Example: stored 2 and version 3 calls onVersionUpgrade(prefs, 2, 3) and then saves 3. Stored
     * 3 does nothing. Stored 5 with version 3 only logs in debug builds and leaves 5 in place,
     * since nothing ever downgrades.
     */
    suspend fun onCreate() {
        val storedVersion = withContext(dispatchers.disk) {
            storedVersion
        }
        // Release builds pass a higher stored version silently.
        if (isDebugBuild && storedVersion > version) {
            Timber.tag("SharedPreferencesHelper").wtf(
                """
                =============================================
                ================== WARNING ==================
                =============================================

                Invalid SharedPreferences version specified:
                    . saved version: $storedVersion
                    . build version: $version

                Check if this is a development issue.

                =============================================
                """.trimIndent())
        }
        if (storedVersion == -1) {
            // no version saved yet
            saveVersion(version)
        } else if(storedVersion < version) {
            // The version is saved only after the upgrade returns, so an upgrade that throws
            // leaves the old version and is attempted again on the next onCreate.
            onVersionUpgrade(sharedPreferences, storedVersion, version)
            saveVersion(version)
        }
    }

    /**
     * Remove all preferences except those matching the defined [keys].
     */
    fun clearPreferences() {
        val keys = listOf("debug_api_sub_domain_prefix", "debug_media_api_domain",
                "pkey_first_launch_time", "pkey_latest_launch_time",
                "last_used_app_version", "review_event_create_count", "review_request_status", "review_badge",
                "received_review_enabled", "tooltip", "pkey_local_calendar", "pkey_local_calendar_display_ids",
                "pkey_local_calendar_last_used_id", "pkey_is_local_calendar_type",
                "notification_updated", "pkey_latest_shown_news:%s", "show_comment_promo",
                "edit_event_tooltip_shown_at",
                "nps_day", "app_launch_days",
                // chat
                "chat_welcome_message_calendar_id", "chat_welcome_message_timestamp",
                )
        // The names are joined as regex alternatives and are not escaped, so any regex
        // metacharacter added to a key name changes what is kept.
        val keyString = keys.joinToString(separator = "|")

        val editor = sharedPreferences.edit()

        // Each %s becomes a wildcard, and the anchors force a whole-key match. For example,
        // "pkey_latest_shown_news:42" is kept, and "tooltip" is kept while "tooltip_x" is removed.
        val regex = keyString.replace("%s", ".*").let {
            // remove except for specified keys
            "^(?:$it)$"
        }
        val pattern = Pattern.compile(regex)
        // Removals are only staged in the editor while iterating over this snapshot from getAll,
        // then committed together by the single apply below.
        val allKeys = sharedPreferences.all.keys
        for (key in allKeys) {
            if (pattern.matcher(key).find()) {
                continue
            }
            editor.remove(key)
        }
        editor.apply()
    }

    /**
     * Removes every key that starts with the prefix, so an empty prefix clears the whole file,
     * including the version key.
     */
    fun clearSinceKeys(sinceKeyPrefix: String) {
        val editor = sharedPreferences.edit()
        for (key in sharedPreferences.all.keys) {
            if (key.startsWith(sinceKeyPrefix)) {
                editor.remove(key)
            }
        }
        editor.apply()
    }

    override fun contains(key: String) = sharedPreferences.contains(key)

    override fun edit(): SharedPreferences.Editor = sharedPreferences.edit()

    override fun getAll(): Map<String, *> = sharedPreferences.all

    override fun getBoolean(key: String, defValue: Boolean) = sharedPreferences.getBoolean(key, defValue)

    override fun getFloat(key: String, defValue: Float) = sharedPreferences.getFloat(key, defValue)

    override fun getInt(key: String, defValue: Int) = sharedPreferences.getInt(key, defValue)

    override fun getLong(key: String, defValue: Long) = sharedPreferences.getLong(key, defValue)

    override fun getString(key: String, defValue: String?) = sharedPreferences.getString(key, defValue)

    override fun getStringSet(key: String, defValues: MutableSet<String>?): MutableSet<String>? = sharedPreferences.getStringSet(key, defValues)

    override fun registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    /**
     * Like the apply overloads below, each call opens a fresh editor and applies it, so
     * consecutive calls are separate asynchronous writes.
     */
    fun remove(key:String): Unit {
        edit().remove(key).apply()
    }

    override fun unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener) {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    fun apply(key: String, value: Int) {
        edit().putInt(key, value).apply()
    }

    fun apply(key: String, value: Long) {
        edit().putLong(key, value).apply()
    }

    fun apply(key: String, value: Float) {
        edit().putFloat(key, value).apply()
    }

    fun apply(key: String, value: String?) {
        edit().putString(key, value).apply()
    }

    fun apply(key: String, value: Boolean) {
        edit().putBoolean(key, value).apply()
    }

    fun apply(key: String, value: Set<String>?) {
        edit().putStringSet(key, value).apply()
    }

    /**
     * A null value deletes the key instead of storing it, so later getString or getLong calls
     * return their default.
     */
    fun applyOrRemoveNull(key: String, value: String?) {
        if (value != null) {
            edit().putString(key, value).apply()
        } else {
            edit().remove(key).apply()
        }
    }

    fun applyOrRemoveNull(key: String, value: Long?) {
        if (value != null) {
            edit().putLong(key, value).apply()
        } else {
            edit().remove(key).apply()
        }
    }
}
