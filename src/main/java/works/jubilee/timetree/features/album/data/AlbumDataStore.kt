/*
 * Persists album upload and sync state in a versioned preferences store named "album" at version
 * 1. One uploaded flag is shared by all calendars. Other entries are kept per calendar under keys
 * that end in the calendar id: a JSON-encoded media content signature, a since timestamp stored as
 * a long, a JSON-encoded presigned-URL error and an uploading count. Readers expose Flows that map
 * the raw stored value into a domain type, and suspend setters write it back. Both directions use
 * the shared JsonBodies.json instance, so the encoding stays the same on read and write.
 */
package works.jubilee.timetree.features.album.data

import android.app.Application
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel as MediaContentSignature
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.features.album.domain.AlbumUploadError
import works.jubilee.timetree.type.MicroTimestamp

@Singleton
class AlbumDataStore @Inject constructor(
    application: Application,
) : VersionedDataStore(application, "album", 1) {
    companion object {
        /**
         * This one flag is global and is not scoped to a calendar.
         */
        private val KEY_UPLOADED = booleanPreferencesKey("uploaded")

        /**
         * Each per-calendar key appends the id, so calendar 42 stores its signature under
         * "media_contents_signature:42". Different calendars therefore never overwrite each
         * other's entries.
         */
        private fun signatureKey(calendarId: Long) =
            stringPreferencesKey("media_contents_signature:$calendarId")

        private fun sinceKey(calendarId: Long) =
            longPreferencesKey("media_contents_since:$calendarId")

        private fun errorKey(calendarId: Long) =
            stringPreferencesKey("post_presigned_url_error:$calendarId")

        private fun countKey(calendarId: Long) =
            intPreferencesKey("uploading_count:$calendarId")
    }

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {
    }

    /**
     * Emits false until setUploaded has written a value.
     */
    val uploadedFlow: Flow<Boolean>
        get() = observeWithDefault(KEY_UPLOADED, false)

    suspend fun setUploaded(uploaded: Boolean) {
        setValue(KEY_UPLOADED, uploaded)
    }

    /**
     * The signature is stored as a JSON string and is decoded again on every emission of the flow.
     */
    fun getMediaContentsSignatureFlow(calendarId: Long): Flow<MediaContentSignature?> {
        return observe(signatureKey(calendarId)).map { signature ->
            // A stored value that cannot be decoded is treated as absent
            signature?.let {
                kotlin.runCatching {
                    JsonBodies.json.decodeFromString<MediaContentSignature>(it)
                }.getOrNull()
            }
        }
    }

    suspend fun setMediaContentsSignature(
        calendarId: Long,
        signature: MediaContentSignature
    ) {
        setValue(signatureKey(calendarId), JsonBodies.json.encodeToString(signature))
    }

    suspend fun setMediaContentsSince(calendarId: Long, since: MicroTimestamp) {
        // Only the raw long inside the timestamp is stored, and readers wrap it back into a
        // MicroTimestamp.
        setValue(sinceKey(calendarId), since.value)
    }

    /**
     * Performs a single read, unlike the flow variant below. Returns null when no since value has
     * been stored for the calendar.
     */
    suspend fun getMediaContentsSince(calendarId: Long): MicroTimestamp? {
        return getValue(sinceKey(calendarId))?.let { MicroTimestamp(it) }
    }

    fun getMediaContentsSinceFlow(calendarId: Long): Flow<MicroTimestamp?> {
        return observe(sinceKey(calendarId)).map { timestamp ->
            timestamp?.let { MicroTimestamp(it) }
        }
    }

    /**
     * Decoding here is not wrapped in runCatching, so a stored string that cannot be decoded
     * raises an error from the flow instead of emitting null.
     */
    fun getPostPresignedURLError(calendarId: Long): Flow<AlbumUploadError.PostPresignedURLError?> {
        return observe(errorKey(calendarId)).map { error ->
            error?.let { JsonBodies.json.decodeFromString<AlbumUploadError.PostPresignedURLError>(it) }
        }
    }

    suspend fun setPostPresignedUrlError(
        calendarId: Long,
        error: AlbumUploadError.PostPresignedURLError?
    ) {
        // Passing null removes the key instead of storing anything, so getPostPresignedURLError
        // then emits null for that calendar.
        if (error != null) {
            setValue(errorKey(calendarId), JsonBodies.json.encodeToString(error))
        } else {
            removeKey(errorKey(calendarId))
        }

    }

    /**
     * Emits 0 for a calendar that has no stored count.
     */
    fun getUploadingCountFlow(calendarId: Long): Flow<Int> {
        return observeWithDefault(countKey(calendarId), 0)
    }

    suspend fun setUploadingCount(calendarId: Long, count: Int) {
        setValue(countKey(calendarId), count)
    }
}
