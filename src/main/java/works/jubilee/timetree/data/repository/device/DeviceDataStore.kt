/*
 * Persists the last synced device parameters as one JSON string in a versioned preferences store
 * named "device". The setter encodes the value and the getter decodes it, both with the shared
 * JSON configuration, so they stay compatible.
 */
package works.jubilee.timetree.data.repository.device

import android.app.Application
import androidx.datastore.preferences.core.stringPreferencesKey
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import works.jubilee.timetree.core.datastore.VersionedDataStore
import works.jubilee.timetree.core.net.JsonBodies

@Singleton
internal class DeviceDataStore @Inject constructor(application: Application) :
    VersionedDataStore(application, name = "device", version = 1) {

    /**
     * Empty body, so a version change leaves the stored data as it is.
     */
    override suspend fun migrate(oldVersion: Int, newVersion: Int) {}

    suspend fun getSyncedDeviceParam(): DeviceParam? =
        getValue(KEY_SYNCED_DEVICE_PARAM)?.let { value ->
            try {
                JsonBodies.json.decodeFromString<DeviceParam>(value)
            } catch (t: Exception) {
                // Cancellation is rethrown so that a cancelled coroutine stops, rather than having
                // its cancellation read as a missing value.
                if (t is CancellationException) {
                    throw t
                }

                // A stored value that can't be decoded is treated as missing.
                null
            }
        }

    suspend fun setSyncedDeviceParam(deviceParam: DeviceParam) {
        setValue(KEY_SYNCED_DEVICE_PARAM, JsonBodies.json.encodeToString(deviceParam))
    }

    companion object {
        private val KEY_SYNCED_DEVICE_PARAM = stringPreferencesKey("synced_device_param")
    }
}
