/*
 * Holds one album media item as an immutable parcelable value, so it can be passed through Android
 * bundles or intents.
 */
package works.jubilee.timetree.features.album.domain

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import app.domain.mediacontent.MediaContentDomainModel
import org.threeten.bp.Instant
import org.threeten.bp.LocalDateTime
import app.calendar4.UploadStatus
import java.util.UUID

/**
 * The capture time is kept three ways (instant, local date-time, display text), and the upload
 * status is kept apart from the urlReady flag.
 */
@Parcelize
data class MediaContentItemData(
    val id: Long,
    val uuid: UUID,
    val calendarId: Long,
    val mediaType: MediaContentDomainModel.MediaType,
    val originalUrl: Uri,
    val thumbnailUrl: Uri,
    val takenAt: Instant,
    val takenAtLocalDateTime: LocalDateTime,
    val takenAtText: String,
    val uploadStatus: UploadStatus,
    val urlReady: Boolean
) : Parcelable
