/*
 * Keeps the last page-view count for each public event in its own versioned preferences store,
 * with one int key per event id; migrate does nothing at version 1.
 */
package works.jubilee.timetree.data.preferencesdatastore.di

import android.app.Application
import androidx.datastore.preferences.core.intPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore

private const val PREFS_NAME = "official_event"
private const val PREFS_VERSION = 1

@Singleton
class TortaNorPreferences @Inject constructor(application: Application) :
    VersionedDataStore(application, PREFS_NAME, PREFS_VERSION) {

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
        // No migration needed.
    }

    companion object {
        /**
         * The key is "last_pv_count:" plus the event id, for example "last_pv_count:abc", so each
         * event's count is separate.
         */
        private fun lastPvCountKey(publicEventId: String) =
            intPreferencesKey("last_pv_count:$publicEventId")
    }

    /**
     * An event with no stored count reads as the default 0.
     */
    suspend fun getLastPvCount(publicEventId: String): Int = getValueOrDefault(
        key = lastPvCountKey(publicEventId),
        defaultValue = 0,
    )

    suspend fun setLastPvCount(publicEventId: String, lastPvCount: Int) = setValue(
        key = lastPvCountKey(publicEventId),
        value = lastPvCount,
    )
}
