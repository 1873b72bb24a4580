/*
 * Wraps one private-mode SharedPreferences file behind the SharedPreferences interface, forwarding
 * every read, edit and listener call to a lazily opened instance. It also keeps a stored schema
 * version with a migration hook. onCreate compares the version saved in the file with the one
 * given at construction and calls onUpgrade before writing the new number, and subclasses supply
 * the migration by overriding onUpgrade. One-line apply helpers each open an editor, write one
 * value and commit asynchronously. clearPreferences wipes the file except keys matching a keep
 * list drawn from PreferenceKeys, while clearSinceKeys removes keys by prefix.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern
import timber.log.Timber

abstract class SharedPreferencesHelper(
    context: Context,
    name: String,
    private val isDebugBuild: Boolean,
    private val version: Int
) : SharedPreferences {

    companion object {
        private const val KEY_SHARED_PREFERENCES_VERSION = "__shared_preferences_version"

        private fun createPrefs(context: Context, name: String): SharedPreferences {
            return context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
    }

    /**
     * Set once onCreate finishes, so later onCreate calls return at once instead of rechecking the
     * version.
     */
    private val initStatus = AtomicBoolean(false)

    /**
     * Opened on first use of any forwarding method rather than at construction, so building the
     * helper never calls getSharedPreferences.
     */
    private val prefs: SharedPreferences by lazy { createPrefs(context, name) }

    override fun unregisterOnSharedPreferenceChangeListener(
        onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        prefs.unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    override fun registerOnSharedPreferenceChangeListener(
        onSharedPreferenceChangeListener: SharedPreferences.OnSharedPreferenceChangeListener
    ) {
        prefs.registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener)
    }

    override fun contains(key: String): Boolean {
        return prefs.contains(key)
    }

    override fun getBoolean(key: String, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    override fun getFloat(key: String, defValue: Float): Float {
        return prefs.getFloat(key, defValue)
    }

    override fun getInt(key: String, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    override fun getLong(key: String, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    override fun getString(key: String, defValue: String?): String? {
        return prefs.getString(key, defValue)
    }

    override fun getStringSet(key: String, defValue: Set<String>?): Set<String>? {
        return prefs.getStringSet(key, defValue)
    }

    override fun getAll(): Map<String, *> {
        return prefs.all
    }

    override fun edit(): SharedPreferences.Editor {
        return prefs.edit()
    }

    fun onCreate() {
        if (initStatus.get()) return

        // A file that has never stored the version key yields -1 here, which marks a first launch.
        // That case only saves the build version and never calls onUpgrade.
        val savedVersion = getSavedVersion()
        // A saved version above the build's version means a build with a higher number wrote the
        // file. Debug builds log it, and in every build neither branch below matches, so nothing
        // migrates and the higher number stays stored.
        if (isDebugBuild && savedVersion > version) {
            Timber.tag("SharedPreferencesHelper").wtf(
                """
                =============================================
                ================== WARNING ==================
                =============================================

                Invalid SharedPreferences version specified:
                    . saved version: $savedVersion
                    . build version: $version

                Check if this is a development issue.

                =============================================
                """.trimIndent()
            )
        }
        when {
            // 初回起動時
            savedVersion == -1 -> saveVersion(version)
            // アップグレード時
            savedVersion < version -> {
                // Example: saved 3 and build 5 call onUpgrade(prefs, 3, 5) once, so an override
                // must handle every step from 3 to 5 itself. The version is written only after it
                // returns, so if it throws, the old number remains and the upgrade runs again on
                // the next onCreate.
                onUpgrade(prefs, savedVersion, version)
                saveVersion(version)
            }
        }

        initStatus.set(true)
    }

    private fun getSavedVersion(): Int {
        return prefs.getInt(KEY_SHARED_PREFERENCES_VERSION, -1)
    }

    private fun saveVersion(v: Int) {
        // Written through the asynchronous apply helper; SharedPreferences updates its in-memory
        // values at once, so a read right after sees the new version.
        apply(KEY_SHARED_PREFERENCES_VERSION, v)
    }

    /**
     * The default does nothing. It receives the same file as the prefs field plus the old and new
     * version numbers.
     */
    protected open fun onUpgrade(prefs: SharedPreferences, oldVersion: Int, newVersion: Int) {}

    fun remove(key: String) {
        edit().remove(key).apply()
    }

    /**
     * A null value removes the key instead of storing one, so contains(key) returns false
     * afterwards.
     */
    fun applyOrRemoveNull(key: String, value: String?) {
        edit().let { editor ->
            (if (value != null) editor.putString(key, value) else editor.remove(key)).apply()
        }
    }

    fun applyOrRemoveNull(key: String, value: Long?) {
        edit().let { editor ->
            (if (value != null) editor.putLong(key, value) else editor.remove(key)).apply()
        }
    }

    /**
     * Each apply overload uses its own editor and its own asynchronous commit, so writing several
     * keys this way makes several commits; to batch them, use edit() directly.
     */
    fun apply(key: String, value: Long) {
        edit().putLong(key, value).apply()
    }

    fun apply(key: String, value: Boolean) {
        edit().putBoolean(key, value).apply()
    }

    fun apply(key: String, value: String?) {
        edit().putString(key, value).apply()
    }

    fun apply(key: String, value: Float) {
        edit().putFloat(key, value).apply()
    }

    fun apply(key: String, value: Int) {
        edit().putInt(key, value).apply()
    }

    fun apply(key: String, value: Set<String>?) {
        edit().putStringSet(key, value).apply()
    }

    fun clearPreferences() {
        // 以下のパターンに一致するキーは残し、それ以外を削除する
        val deletePrefKeyRegExps = arrayOf(
            PreferenceKeys.debugAPISubDomainPrefix,
            PreferenceKeys.debugMediaAPIDomain,
            PreferenceKeys.firstLaunchTime,
            PreferenceKeys.latestLaunchTime,
            PreferenceKeys.lastUsedAppVersion,
            // レビュー
            PreferenceKeys.reviewEventCreateCount,
            PreferenceKeys.reviewRequestStatus,
            PreferenceKeys.reviewBadge,
            PreferenceKeys.receivedReviewEnabled,
            // ツールチップ
            PreferenceKeys.tooltip,
            // ローカルカレンダー
            PreferenceKeys.localCalendar,
            PreferenceKeys.localCalendarDisplayIds,
            PreferenceKeys.localCalendarLastUsedId,
            PreferenceKeys.isLocalLastUsedCalendarType,
            PreferenceKeys.notificationUpdatedAt,
            PreferenceKeys.latestShownNewsFormat,
            PreferenceKeys.showCommentPromoDone,
            PreferenceKeys.editEventTooltipShownAt,
            PreferenceKeys.npsDay,
        )
        // Builds one anchored alternation from the keep list and turns each "%s" into ".*". For
        // example, "tooltip" and "pkey_latest_shown_news:%s" become
        // "^(?:tooltip|pkey_latest_shown_news:.*)$", so "tooltip" matches only exactly while any
        // news suffix matches. The strings go in unescaped, so each entry acts as a regex.
        val excludeRegExp = deletePrefKeyRegExps
            .joinToString("|")
            .replace("%s", ".*")
            .let { regExp -> String.format("^(?:%s)$", regExp) }
        val exclusionPattern = Pattern.compile(excludeRegExp)

        prefs.edit().let { editor ->
            for (key in prefs.all.keys) {
                val matcher = exclusionPattern.matcher(key)
                // find on the anchored pattern acts as a whole-key match. Keys that fail it are
                // queued for removal, and nothing is removed until editor.apply runs after the
                // loop.
                if (!matcher.find()) {
                    editor.remove(key)
                }
            }
            editor.apply()
        }
    }

    fun clearSinceKeys(sinceKeyPrefix: String) {
        prefs.edit().let { editor ->
            for (key in prefs.all.keys) {
                // A plain prefix test with no regex: the prefix "calendar_user_since:" removes
                // "calendar_user_since:7" and every other key starting that way, and an empty
                // prefix removes every key.
                if (key.startsWith(sinceKeyPrefix)) {
                    editor.remove(key)
                }
            }
            editor.apply()
        }
    }

}
