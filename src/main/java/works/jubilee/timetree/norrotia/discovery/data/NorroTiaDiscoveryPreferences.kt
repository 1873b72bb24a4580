/*
 * Stores one on/off notification setting for public calendar discovery in a versioned preferences
 * store named "public_calendar_discovery" at version 1, with suspend calls to read and write it.
 */
package works.jubilee.timetree.norrotia.discovery.data

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class NorroTiaDiscoveryPreferences @Inject constructor(
    application: Application,
) : VersionedDataStore(application, "public_calendar_discovery", 1) {

    private val keyNotificationSettings = booleanPreferencesKey("notification_settings")

    /**
     * The result is nullable, so callers must handle a missing value apart from false.
     */
    suspend fun getNotificationSettings(): Boolean? {
        return getValue(keyNotificationSettings)
    }

    suspend fun setNotificationSettings(value: Boolean) {
        setValue(keyNotificationSettings, value)
    }

    /**
     * Only version 1 exists, so migration has nothing to transform and does nothing.
     */
    override suspend fun migrate(oldVersion: Int, newVersion: Int) = Unit
}
