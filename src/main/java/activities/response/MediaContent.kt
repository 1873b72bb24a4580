package activities.response

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant
import works.jubilee.timetree.core.net.serializers.StringAsDoubleSerializer
import works.jubilee.timetree.features.fileattachment.UriSerializer
import works.jubilee.timetree.core.net.serializers.UuidSerializer
import java.util.UUID

@Serializable
@SerialName("works.jubilee.timetree.activities.domain.api.response.MediaContent")
data class MediaContent(
    /** Media content id */
    val id: String,

    /** Calendar id that media belongs to */
    @SerialName("calendar_id") val calendarId: Long,

    /** UUID of the media content */
    @Serializable(UuidSerializer::class) val uuid: UUID,

    /** Media type */
    @SerialName("media_type") val mediaType: String,

    /** Media id, if any */
    @SerialName("media_id") val mediaId: String?,

    /** URL of the media */
    @Serializable(UriSerializer::class) val url: Uri,

    /** URL of the media thumbnail */
    @SerialName("thumbnail_url")  @Serializable(UriSerializer::class) val thumbnailUrl: Uri,

    /** Width of the media */
    val width: Int,

    /** Height of the media */
    val height: Int,

    /** ID of the user associated with the media */
    @SerialName("user_id") val userId: Long,

    /** Date the media was taken */
    @SerialName("taken_at") @Contextual val takenAt: Instant,

    /** Latitude of the media location */
    @SerialName("location_lat") @Serializable(StringAsDoubleSerializer::class) val locationLat: Double?,

    /** Longitude of the media location */
    @SerialName("location_lon") @Serializable(StringAsDoubleSerializer::class) val locationLon: Double?,

    @SerialName("event_id") val eventId: String?,

    /** Created date */
    @SerialName("created_at") @Contextual val createdAt: Instant,

    /** Update date */
    @SerialName("updated_at") @Contextual val updatedAt: Instant,

    /** Deactivation date, or null */
    @SerialName("deactivated_at") @Contextual val deactivatedAt: Instant?
)
