/*
 * Stores two announcement timestamps, the last displayed publish date and when an error was
 * received, in one preferences DataStore as epoch-millisecond longs. Reads turn the stored longs
 * back into Instant values and give null when a key is unset. Writes go through DataStore.edit, so
 * each change is one transactional update that lastDisplayedPublishDateFlow then emits.
 */
package works.jubilee.timetree.features.announcement

import android.app.Application
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import org.threeten.bp.Instant

@Singleton
class AnnouncementPreferences
    @Inject
    constructor(application: Application) {
        private val dataStore: DataStore<Preferences> = application.announcementDateStore

        // Each stored long becomes an Instant, so a stored 1500 is 1.5 seconds after the epoch,
        // and an unset key emits null.
        val lastDisplayedPublishDateFlow: Flow<Instant?>
            get() =
                dataStore.data.map { preferences ->
                    preferences[KEY_LAST_DISPLAYED_PUBLISH_DATE]?.let(Instant::ofEpochMilli)
                }

        // Reads only the current snapshot, and gives null when the key is absent or the flow ends
        // without a value.
        suspend fun getLastDisplayedPublishDate(): Instant? = lastDisplayedPublishDateFlow.firstOrNull()

        suspend fun getErrorReceivedAt(): Instant? = dataStore.data.firstOrNull()?.let { preferences ->
            preferences[KEY_ERROR_RECEIVED_AT]?.let(Instant::ofEpochMilli)
        }

        // Removes every key in this store, including both timestamps.
        suspend fun clearAllData() {
            dataStore.edit { it.clear() }
        }

        suspend fun setLastDisplayedPublishDate(lastDisplayedPublishDate: Instant) {
            dataStore.edit { preferences -> preferences[KEY_LAST_DISPLAYED_PUBLISH_DATE] = lastDisplayedPublishDate.toEpochMilli() }
        }

        // Null removes the key, so getErrorReceivedAt then returns null instead of an older time.
        suspend fun setErrorReceivedAt(errorReceivedAt: Instant?) {
            dataStore.edit { preferences ->
                if (errorReceivedAt == null) {
                    preferences.remove(KEY_ERROR_RECEIVED_AT)
                } else {
                    preferences[KEY_ERROR_RECEIVED_AT] = errorReceivedAt.toEpochMilli()
                }
            }
        }

        companion object {
            const val PREFERENCE_NAME = "announcement"
            private val KEY_LAST_DISPLAYED_PUBLISH_DATE = longPreferencesKey("last_displayed_publish_date")
            private val KEY_ERROR_RECEIVED_AT = longPreferencesKey("error_received_at")
        }
    }
