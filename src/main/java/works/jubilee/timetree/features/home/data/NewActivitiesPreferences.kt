/*
 * Keeps new-activity state for the home screen in one preferences DataStore: a count of reaction
 * feedback displays, a last-access time per calendar stored as epoch milliseconds, and a debug
 * activity type stored by its id string. Reads take the first emitted snapshot and turn missing
 * keys into defaults (0, null or NONE); writes go through edit blocks.
 */
package works.jubilee.timetree.features.home.data

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import h4.edit
import h4.intPreferencesKey
import h4.longPreferencesKey
import h4.stringPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant
import works.jubilee.timetree.features.home.domain.GetNewActivities
import xo.first
import xo.firstOrNull
import works.jubilee.timetree.core.coroutines.map

@Singleton
class NewActivitiesPreferences @Inject constructor(
    application: Application,
) {
    private val dataStore: DataStore<Preferences> = application.getNewActivitiesDataStore()

    suspend fun incrementReactionFeedbackShownCount() {
        dataStore.edit { prefs ->
            val currentCount = prefs[KEY_REACTION_FEEDBACK_SHOWN_COUNT] ?: 0
            // The count is read and written inside the same edit block; a missing key counts as 0,
            // so the first call stores 1.
            prefs[KEY_REACTION_FEEDBACK_SHOWN_COUNT] = currentCount + 1
        }
    }

    suspend fun getReactionFeedbackShownCount(): Int {
        // Returns 0 both before any increment and after clearing.
        return dataStore.data.map { it[KEY_REACTION_FEEDBACK_SHOWN_COUNT] ?: 0 }.first()
    }

    suspend fun clearReactionFeedbackShownCount() {
        // Stores 0 instead of removing the key; readers see 0 either way.
        dataStore.edit { prefs ->
            prefs[KEY_REACTION_FEEDBACK_SHOWN_COUNT] = 0
        }
    }

    suspend fun clearAllData() {
        // Removes every key, including the debug type and all per-calendar timestamps.
        dataStore.edit { prefs ->
            prefs.clear()
        }
    }

    // 最終アクセス日時
    suspend fun getLastAccessedAtOnLaunched(calendarId: Long): Instant? {
        return dataStore.data.map { prefs ->
            val key = lastAccessedAtKey(calendarId)
            // Null when nothing was ever stored for this calendar.
            prefs[key]?.let { Instant.ofEpochMilli(it) }
        }.firstOrNull()
    }

    suspend fun setLastAccessedAtOnLaunched(calendarId: Long, lastAccessedAt: Instant) {
        dataStore.edit { prefs ->
            val key = lastAccessedAtKey(calendarId)
            prefs[key] = lastAccessedAt.toEpochMilli()
        }
    }

    // デバッグ用の新着アクティビティタイプを取得
    suspend fun getDebugNewActivitiesType(): GetNewActivities.ActivityType {
        // Falls back to NONE when no type is stored or when the ActivityType lookup yields null
        // for the stored id.
        return dataStore.data.map { prefs ->
            prefs[KEY_DEBUG_NEW_ACTIVITIES_TYPE]
        }.firstOrNull()?.let { GetNewActivities.ActivityType[it] } ?: GetNewActivities.ActivityType.NONE
    }

    // デバッグ用の新着アクティビティタイプを設定
    suspend fun setDebugNewActivitiesType(debugType: GetNewActivities.ActivityType?) {
        dataStore.edit { prefs ->
            if (debugType == null) {
                // Removing the key makes the getter return NONE.
                prefs.remove(KEY_DEBUG_NEW_ACTIVITIES_TYPE)
            } else {
                prefs[KEY_DEBUG_NEW_ACTIVITIES_TYPE] = debugType.id
            }
        }
    }

    companion object {
        internal val KEY_REACTION_FEEDBACK_SHOWN_COUNT = intPreferencesKey("reaction_feedback_shown_count")
        internal val KEY_DEBUG_NEW_ACTIVITIES_TYPE = stringPreferencesKey("debug_new_activities_type")
        /**
         * One key per calendar, e.g. calendarId 42 gives "last_accessed_at_on_launched:42".
         */
        private fun lastAccessedAtKey(calendarId: Long) = longPreferencesKey("last_accessed_at_on_launched:%d".format(calendarId))

        const val PREFERENCE_NAME = "new_activities"
    }
}
