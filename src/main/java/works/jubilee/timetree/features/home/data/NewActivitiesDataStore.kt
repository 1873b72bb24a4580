package works.jubilee.timetree.features.home.data

import android.app.Application
import javax.inject.Inject
import javax.inject.Singleton
import mh.e_2
import n2.f_2
import n2.i_2
import works.jubilee.timetree.core.datastore.VersionedDataStore
import works.jubilee.timetree.features.home.domain.GetNewActivities.NewActivitiesType

@Singleton
class NewActivitiesDataStore @Inject constructor(
    application: Application,
) : VersionedDataStore(application, "new_activities", 1) {
    companion object {
        private val KEY_DEBUG_NEW_ACTIVITIES_TYPE: f_2.a_2<String> by lazy { i_2.stringKey("debug_new_activities_type") }

        private fun debugTypeKey(): f_2.a_2<String> = KEY_DEBUG_NEW_ACTIVITIES_TYPE

        // One key per calendar.
        private fun lastAccessedAtKey(calendarId: Long): f_2.a_2<Long> =
            i_2.longKey("last_accessed_at_on_launched:%d".format(calendarId))
    }

    // Nothing to migrate.
    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
    }

    /**
     * An unset key falls back to NONE's id, so after clearing, the result is whatever
     * NewActivitiesType.get gives for NONE.
     */
    suspend fun getDebugNewActivitiesType(): NewActivitiesType?{
        return NewActivitiesType.get(getValueOrDefault(debugTypeKey(), NewActivitiesType.NONE.id))
    }

    suspend fun setDebugNewActivitiesType(debugType: NewActivitiesType?) {
        // Null removes the key instead of storing a value; reads then fall back to NONE's id.
        if (debugType == null) {
            removeKey(debugTypeKey())
        } else {
            setValue(debugTypeKey(), debugType.id)
        }
    }

    suspend fun getLastAccessedAtOnLaunched(calendarId: Long): e_2? {
        // Returns null when nothing was stored for this calendar.
        return getValue(lastAccessedAtKey(calendarId))?.let { e_2.ofEpochMilli(it) }
    }

    suspend fun setLastAccessedAtOnLaunched(calendarId: Long, lastAccessedAt: e_2) {
        setValue(lastAccessedAtKey(calendarId), lastAccessedAt.toEpochMilli())
    }
}
