/*
 * Holds one calendar media item as an immutable value, including its ownership, media links,
 * capture time and place, upload state and lifecycle timestamps. The nested MediaType turns stored
 * type strings back into enum entries. Nullable fields cover a missing owner, location,
 * deactivation or signature.
 */
package app.domain.mediacontent

import android.net.Uri
import org.threeten.bp.Instant
import java.util.UUID
import works.jubilee.timetree.domain.album.MediaContentSignatureDomainModel as MediaContentSignature
import app.calendar4.UploadStatus
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

data class MediaContentDomainModel(
    val id: Long,
    val uuid: UUID,
    val calendarId: Long,
    val user: CalendarUserDomainModel.RealUser?,
    val mediaType: MediaContentDomainModel.MediaType,
    val originalUrl: Uri,
    val thumbnailUrl: Uri,
    val takenAt: Instant,
    val locationLat: Double?,
    val locationLon: Double?,
    val uploadStatus: UploadStatus,
    val createdAt: Instant,
    val updatedAt: Instant,
    val deactivatedAt: Instant?,
    val signature: MediaContentSignature?,
) {
    /**
     * The value string is the stored form, and new entries need a unique value.
     */
    enum class MediaType(val value: String) {
        IMAGE("image");

        companion object {
            /**
             * Built once from the entries, so get is a map lookup. An unknown string such as
             * "video" returns null instead of throwing.
             */
            private val map = entries.associateBy { it.value }

            fun get(value: String): MediaType? = map[value]
        }
    }
}
