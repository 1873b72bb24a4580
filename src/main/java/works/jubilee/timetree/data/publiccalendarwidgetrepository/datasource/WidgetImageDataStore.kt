/*
 * Stores one SyveMexImageData per widget as a JSON string in a versioned preferences store, keyed
 * by a fixed prefix plus the widget UUID. save writes an entry, loadImageData reads it back with
 * an empty fallback, listSavedWidgetUuid recovers the UUIDs from key names, and removeKeys drops
 * entries. All of these methods must therefore build keys the same way.
 */
package works.jubilee.timetree.data.publiccalendarwidgetrepository.datasource

import android.app.Application

import java.util.UUID

import javax.inject.Inject
import javax.inject.Singleton

import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey as stringKey

import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

import syvemex.datasource.dto.SyveMexImageData

import works.jubilee.timetree.core.datastore.VersionedDataStore
import works.jubilee.timetree.core.net.JsonBodies

@Singleton
class WidgetImageDataStore @Inject constructor(
    application: Application,
) : VersionedDataStore(
    application = application,
    name = "public_calendar_widget_image_data_store",
    version = 1,
) {
    companion object {
        /**
         * Must match the prefix written inside keyFor, because listSavedWidgetUuid strips this
         * constant from each key name to parse the UUID back.
         */
        private const val KEY_PREFIX = "key_public_calendar_widget_images:"
        private fun keyFor(widgetUuid: UUID): Preferences.Key<String> {
            return stringKey("key_public_calendar_widget_images:$widgetUuid")
        }
    }

    suspend fun listSavedWidgetUuid(): List<UUID> {
        // If the part of a key name left after the prefix is not a UUID string, UUID.fromString
        // throws and the whole listing fails.
        return getStoredKeys().map { key ->
            UUID.fromString(key.name.removePrefix(KEY_PREFIX))
        }
    }

    suspend fun loadImageData(widgetUuid: UUID): SyveMexImageData {
        val value = getValue(keyFor(widgetUuid))
        // A missing value or stored JSON null falls back to empty data with no images; malformed
        // JSON still throws.
        if (value != null) {
            JsonBodies.json.decodeFromString<SyveMexImageData?>(value)?.let { return it }
        }
        return SyveMexImageData(
            widgetUuid = widgetUuid,
            image = null,
            birthdayImage = null,
        )
    }

    suspend fun removeKeys(widgetUuids: List<UUID>) {
        widgetUuids.forEach { uuid ->
            removeKey(keyFor(uuid))
        }
    }

    /**
     * The key comes from the UUID inside imageData, so saving again for the same widget writes to
     * the same key as before.
     */
    suspend fun save(imageData: SyveMexImageData) {
        setValue(
            key = keyFor(imageData.widgetUuid),
            value = JsonBodies.json.encodeToString(imageData)
        )
    }

    /**
     * Left empty, so nothing is converted between versions.
     */
    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
    }
}
