/*
 * Extension properties read album-specific values (calendar id, taken-at time, upload status,
 * UUID) back out of a MediaPreviewItemData's extras Bundle, using the use case's keys. withExtra
 * writes all four values into a new Bundle on a copy. Apart from calendarId, the getters fail fast
 * when a key is missing or its value is null or of another type. They therefore expect items built
 * through withExtra.
 */
package works.jubilee.timetree.features.album.domain

import android.os.Build
import androidx.core.os.bundleOf
import java.io.Serializable
import java.util.UUID
import org.threeten.bp.LocalDateTime
import app.calendar4.UploadStatus
import works.jubilee.timetree.components.mediapreview.domain.MediaPreviewItemData

/**
 * Unlike the other getters, there is no containsKey check here. Bundle.getLong returns 0 when the
 * key is absent, so a missing id reads as 0 instead of throwing.
 */
val MediaPreviewItemData.calendarId: Long
    get() = extras.getLong(AlbumMediaPreviewsUseCase.EXTRA_CALENDAR_ID)

/**
 * Throws IllegalArgumentException if the key is missing, or if its value is null or not a LocalDateTime.
 */
val MediaPreviewItemData.takenAtLocalDateTime: LocalDateTime
    get() {
        val extras = this.extras
        val key = AlbumMediaPreviewsUseCase.EXTRA_TAKEN_AT
        require(extras.containsKey(key)) { "Bundle has no key $key" }
        // The typed getSerializable overload is only used above API 33
        val value: Serializable = requireNotNull(
            if (Build.VERSION.SDK_INT > 33) {
                extras.getSerializable(key, LocalDateTime::class.java)
            } else {
                // The safe cast turns a value of another type into null, so requireNotNull reports
                // it as IllegalArgumentException.
                extras.getSerializable(key) as? LocalDateTime
            }
        )
        // The value is typed as Serializable, so it is cast back to LocalDateTime before
        // returning.
        return value as? LocalDateTime ?: error("Wrong type key $key")
    }

/**
 * Reads the upload status with the same checks as takenAtLocalDateTime.
 */
val MediaPreviewItemData.uploadStatus: UploadStatus
    get() {
        val extras = this.extras
        val key = AlbumMediaPreviewsUseCase.EXTRA_UPLOAD_STATUS
        require(extras.containsKey(key)) { "Bundle has no key $key" }
        val value: Serializable = requireNotNull(
            if (Build.VERSION.SDK_INT > 33) {
                extras.getSerializable(key, UploadStatus::class.java)
            } else {
                extras.getSerializable(key) as? UploadStatus
            }
        )
        return value as? UploadStatus ?: error("Wrong type key $key")
    }

/**
 * Reads the item's UUID with the same checks as takenAtLocalDateTime.
 */
val MediaPreviewItemData.uuid: UUID
    get() {
        val extras = this.extras
        val key = AlbumMediaPreviewsUseCase.EXTRA_UUID
        require(extras.containsKey(key)) { "Bundle has no key $key" }
        val value: Serializable = requireNotNull(
            if (Build.VERSION.SDK_INT > 33) {
                extras.getSerializable(key, UUID::class.java)
            } else {
                extras.getSerializable(key) as? UUID
            }
        )
        return value as? UUID ?: error("Wrong type key $key")
    }

/**
 * uploadStatus defaults to UPLOADED. Pass a different status explicitly for items that are not yet
 * uploaded.
 */
fun MediaPreviewItemData.withExtra(
    takenAtLocalDateTime: LocalDateTime,
    calendarId: Long,
    uuid: UUID,
    uploadStatus: UploadStatus = UploadStatus.UPLOADED
): MediaPreviewItemData {
    // The original extras are replaced by a new Bundle, so any other keys they held are not
    // carried over to the copy.
    return copy(
        extras = bundleOf(
            AlbumMediaPreviewsUseCase.EXTRA_TAKEN_AT to takenAtLocalDateTime,
            AlbumMediaPreviewsUseCase.EXTRA_CALENDAR_ID to calendarId,
            AlbumMediaPreviewsUseCase.EXTRA_UUID to uuid,
            AlbumMediaPreviewsUseCase.EXTRA_UPLOAD_STATUS to uploadStatus
        )
    )
}
