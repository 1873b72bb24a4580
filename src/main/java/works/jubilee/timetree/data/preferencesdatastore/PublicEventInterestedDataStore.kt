/*
 * Stores a single Long under "public_event_interested_since_updated" in its own preferences store,
 * with read, write and remove operations on it.
 */
package works.jubilee.timetree.data.preferencesdatastore

import android.app.Application
import androidx.datastore.preferences.core.longPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class PublicEventInterestedDataStore @Inject constructor(
    application: Application
) : VersionedDataStore(
    application = application,
    name = "public_event_interested",
    version = 1
) {
    companion object {
        private val PUBLIC_EVENT_INTERESTED_SINCE_UPDATED = longPreferencesKey("public_event_interested_since_updated")
    }

    suspend fun getInterestedSinceUpdated(): Long {
        // Returns 0 when nothing is stored, including after clearInterestedSinceUpdatedAt has run.
        return getValueOrDefault(PUBLIC_EVENT_INTERESTED_SINCE_UPDATED, 0L)
    }

    suspend fun setInterestedSinceUpdated(since: Long) {
        setValue(PUBLIC_EVENT_INTERESTED_SINCE_UPDATED, since)
    }

    suspend fun clearInterestedSinceUpdatedAt() {
        // Deletes the key instead of writing 0, so the entry is gone, though later reads still see
        // the 0 default.
        removeKey(PUBLIC_EVENT_INTERESTED_SINCE_UPDATED)
    }

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {}
}
