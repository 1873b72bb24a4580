/*
 * Holds one media item as an immutable value: its ids, media kind, original and thumbnail URIs
 * with pixel size, capture time, optional location, upload status and lifecycle timestamps.
 */
package app.media

import android.net.Uri
import app.calendar4.UploadStatus
import org.threeten.bp.Instant as Instant2
import java.util.UUID

/**
 * As a data class it compares every field, so two copies with the same id but a different
 * updatedAt are not equal.
 */
data class MediaContentEntity(
    val id: Long,
    val uuid: UUID,
    val calendarId: Long,
    val userId: Long,

    // Media descriptors
    val mediaType: String,
    val mediaId: String?,

    val originalUrl: Uri,
    val originalWidth: Int,
    val originalHeight: Int,
    val thumbnailUrl: Uri,

    // Domain metadata
    val takenAt: Instant2,
    val locationLat: Double?,
    val locationLon: Double?,
    val uploadStatus: UploadStatus,

    // Lifecycle
    val createdAt: Instant2,
    val updatedAt: Instant2,
    val deactivatedAt: Instant2?,
)
