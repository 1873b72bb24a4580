/*
 * Stores home "new activities" settings in a versioned preferences store at version 1. It keeps a
 * debug override for the new-activities type, saved as the type's id and read back through
 * NewActivitiesType.get. It also keeps a per-calendar launch access time, saved as epoch
 * milliseconds and returned as an Instant.
 */
package works.jubilee.timetree.features.home.data

import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton
import org.threeten.bp.Instant
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import works.jubilee.timetree.core.datastore.VersionedDataStore
import works.jubilee.timetree.features.home.domain.GetNewActivities.NewActivitiesType

@Singleton
class NewActivitiesDataStore @Inject constructor(
    application: Application,
) : VersionedDataStore(application, "new_activities", 1) {
    companion object {
        private val KEY_DEBUG_NEW_ACTIVITIES_TYPE: Preferences.Key<String> by lazy { stringPreferencesKey("debug_new_activities_type") }

        private fun debugTypeKey(): Preferences.Key<String> = KEY_DEBUG_NEW_ACTIVITIES_TYPE

        // One key per calendar.
        private fun lastAccessedAtKey(calendarId: Long): Preferences.Key<Long> =
            longPreferencesKey("last_accessed_at_on_launched:%d".format(calendarId))
    }

    // Nothing to migrate.
    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
    }

    suspend fun getDebugNewActivitiesType(): NewActivitiesType {
        // When the key is absent, NONE's id is passed to NewActivitiesType.get.
        return NewActivitiesType.get(getValueOrDefault(debugTypeKey(), NewActivitiesType.NONE.id))
    }

    suspend fun setDebugNewActivitiesType(debugType: NewActivitiesType?) {
        // Null removes the key rather than storing anything, so later reads fall back to NONE's id
        // again.
        if (debugType == null) {
            removeKey(debugTypeKey())
        } else {
            setValue(debugTypeKey(), debugType.id)
        }
    }

    suspend fun getLastAccessedAtOnLaunched(calendarId: Long): Instant? {
        // Returns null when nothing has been recorded for that calendar.
        return getValue(lastAccessedAtKey(calendarId))?.let { Instant.ofEpochMilli(it) }
    }

    suspend fun setLastAccessedAtOnLaunched(calendarId: Long, lastAccessedAt: Instant) {
        setValue(lastAccessedAtKey(calendarId), lastAccessedAt.toEpochMilli())
    }
}
