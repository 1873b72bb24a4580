/*
 * Wraps one private SharedPreferences file, passes every SharedPreferences method through to it,
 * and adds typed one-line apply and commit writers. Construction reads a version number stored
 * under a reserved key and lets a subclass set up or migrate the file through onCreate and
 * onUpgrade. It then stores the new version with a synchronous commit that throws on failure.
 * clearPreferences erases every entry except a fixed set of keys from PreferencesKeySet.
 */
package works.jubilee.timetree.application;

import android.content.Context;
import android.content.SharedPreferences;
import androidx.annotation.Nullable;

import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

@SuppressWarnings("WeakerAccess")
public abstract class SharedPreferencesHelper implements SharedPreferences {

    /**
     * This reserved key holds the schema version; a file without it reads as -1 in getVersion.
     */
    private static final String KEY_SHARED_PREFERENCES_VERSION = "__shared_preferences_version";

    private final SharedPreferences mPrefs;

    public SharedPreferencesHelper(Context context, String name, int version) {
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        final int currentVersion = getVersion();
        // A stored version above the requested one is rejected instead of downgraded; stored 3
        // with version 2 throws.
        if (currentVersion > version) {
            throw new IllegalArgumentException("invalid version specified");
        }
        // On a new file both hooks run: onCreate first, then, since -1 is below any non-negative
        // version, onUpgrade with oldVersion -1. With version 2 that means onCreate, onUpgrade(-1,
        // 2) and two writes of 2; stored 1 with version 2 runs only onUpgrade(1, 2).
        if (currentVersion == -1) {
            onCreate(mPrefs);
            setVersion(version);
        }
        if (currentVersion < version) {
            onUpgrade(mPrefs, currentVersion, version);
            setVersion(version);
        }
    }

    /**
     * Both hooks do nothing by default and receive the wrapped file. They run from this
     * superclass's constructor, so a subclass's own fields are not yet assigned while they
     * execute.
     */
    protected void onCreate(SharedPreferences prefs) {
    }

    protected void onUpgrade(SharedPreferences prefs, int oldVersion, int newVersion) {

    }

    private int getVersion() {
        return mPrefs.getInt(KEY_SHARED_PREFERENCES_VERSION, -1);
    }

    private void setVersion(int version) {
        // Passing true makes a failed write throw a RuntimeException, which aborts construction;
        // there is no retry.
        commit(KEY_SHARED_PREFERENCES_VERSION, version, true);
    }

    @Override
    public Map<String, ?> getAll() {
        return mPrefs.getAll();
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        return mPrefs.getString(key, defValue);
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        return mPrefs.getStringSet(key, defValues);
    }

    @Override
    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return mPrefs.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return mPrefs.getFloat(key, defValue);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    @Override
    public boolean contains(String key) {
        return mPrefs.contains(key);
    }

    @Override
    public Editor edit() {
        // Each typed writer below calls this for a single put, so every write is its own
        // transaction.
        return mPrefs.edit();
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mPrefs.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        mPrefs.unregisterOnSharedPreferenceChangeListener(listener);
    }

    public void apply(String key, int value) {
        // apply updates memory at once, writes to disk in the background and reports nothing, so a
        // failed disk write goes unnoticed here.
        edit().putInt(key, value).apply();
    }

    public void apply(String key, long value) {
        edit().putLong(key, value).apply();
    }

    public void apply(String key, Set<String> values) {
        edit().putStringSet(key, values).apply();
    }

    public void apply(String key, boolean value) {
        edit().putBoolean(key, value).apply();
    }

    public void apply(String key, float value) {
        edit().putFloat(key, value).apply();
    }

    public void apply(String key, String value) {
        edit().putString(key, value).apply();
    }

    public boolean commit(String key, int value, boolean tryUntilSuccess) throws RuntimeException {
        // commit writes synchronously on the calling thread and returns whether it succeeded; with
        // tryUntilSuccess false, a failure shows only as the false return.
        boolean committed = edit().putInt(key, value).commit();
        checkCommitted(committed, tryUntilSuccess);
        return committed;
    }

    public boolean commit(String key, long value, boolean tryUntilSuccess) throws RuntimeException {
        boolean committed = edit().putLong(key, value).commit();
        checkCommitted(committed, tryUntilSuccess);
        return committed;
    }

    public boolean commit(String key, Set<String> values, boolean tryUntilSuccess) throws RuntimeException {
        boolean committed = edit().putStringSet(key, values).commit();
        checkCommitted(committed, tryUntilSuccess);
        return committed;
    }

    public boolean commit(String key, boolean value, boolean tryUntilSuccess) throws RuntimeException {
        boolean committed = edit().putBoolean(key, value).commit();
        checkCommitted(committed, tryUntilSuccess);
        return committed;
    }

    public boolean commit(String key, String value, boolean tryUntilSuccess) throws RuntimeException {
        boolean committed = edit().putString(key, value).commit();
        checkCommitted(committed, tryUntilSuccess);
        return committed;
    }

    private void checkCommitted(boolean committed, boolean tryUntilSuccess) {
        if (!committed && tryUntilSuccess) {
            throw new RuntimeException("failed to save shared preferences");
        }
    }

    public boolean clearPreferences() {

        String[] removePreferenceKeys = new String[] {
                PreferencesKeySet.firstLaunchTime,
                PreferencesKeySet.latestLaunchTime,

                PreferencesKeySet.lastUsedAppVersion,

                PreferencesKeySet.reviewEventCreateCount,
                PreferencesKeySet.reviewRequestStatus,
                PreferencesKeySet.reviewBadge,
                PreferencesKeySet.receivedReviewEnabled,
                PreferencesKeySet.tooltip,
                PreferencesKeySet.showProfilePromoDone,

                PreferencesKeySet.localCalendar,
                PreferencesKeySet.localCalendarDisplayIds,
                PreferencesKeySet.localCalendarLastUsedId,
                PreferencesKeySet.isLocalLastUsedCalendarType,

                PreferencesKeySet.notificationUpdatedAt,
                PreferencesKeySet.latestShownNewsFormat,

                PreferencesKeySet.showCommentPromoDone,

                PreferencesKeySet.editEventTooltipShownAt,

                PreferencesKeySet.npsDay
        };

        Editor edit = mPrefs.edit();

        // keys matching one of the listed keys ("%s" as wildcard) are kept, all others are removed
        Pattern p = Pattern.compile(String.format("^(?:%s)$", StringUtils.join(removePreferenceKeys, "|").replaceAll("%s", ".*")));

        // The keys are joined without escaping, so any regex character in a key acts as regex;
        // keys a and news_%s give ^(?:a|news_.*)$, which keeps news_12 and drops b. The reserved
        // version key is not listed, so it is removed too, and the next helper built on this file
        // reads -1 and runs onCreate again.
        for (String key : mPrefs.getAll().keySet()) {

            Matcher matcher = p.matcher(key);
            // Because of ^, $ and the absence of the multiline flag, find() succeeds only when the
            // whole key matches.
            if (!matcher.find()) {
                edit.remove(key);
            }
        }

        // Returns commit's result; unlike setVersion, a failure here does not throw.
        return edit.commit();
    }
}
