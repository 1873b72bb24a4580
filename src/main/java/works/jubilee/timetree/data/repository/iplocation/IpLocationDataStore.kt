/*
 * Stores one location string in a versioned preferences store named ip_location_data_store at
 * version 1, reading and writing it through the inherited getValue and setValue under a single
 * string key.
 */
package works.jubilee.timetree.data.repository.iplocation

import android.app.Application
import androidx.datastore.preferences.core.stringPreferencesKey
import works.jubilee.timetree.core.datastore.VersionedDataStore
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class IpLocationDataStore @Inject constructor(application: Application) : VersionedDataStore(application, "ip_location_data_store", 1) {

    companion object {
        private val KEY_IP_LOCATION = stringPreferencesKey("ip_location")
    }

    /**
     * Nullable, so callers must handle getValue yielding no stored location.
     */
    suspend fun getIpLocation(): String? = getValue(KEY_IP_LOCATION)

    suspend fun setIpLocation(ipLocation: String) = setValue(KEY_IP_LOCATION, ipLocation)

    // No migration is needed between versions.
    override suspend fun migrate(
            oldVersion: Int,
            newVersion: Int,
    ) = Unit
}
