/*
 * Describes, for kotlinx.serialization, a response holding a list of album media items plus a
 * since timestamp and a chunk flag. Fields marked Contextual (UUID, Uri, Instant, MicroTimestamp)
 * have no built-in serializer, so the Json instance that decodes this must register contextual
 * serializers for those types, or decoding fails.
 */
package works.jubilee.timetree.features.album.data

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.util.UUID
import org.threeten.bp.Instant
import works.jubilee.timetree.core.net.serializers.LongIdSerializer
import works.jubilee.timetree.core.net.serializers.StringAsDoubleSerializer
import works.jubilee.timetree.type.MicroTimestamp

/**
 * Properties without SerialName keep their Kotlin name as the JSON key, so since is read from
 * "since".
 */
@Serializable
internal data class MediaContentsResponse(
    @SerialName("media_contents") val mediaContents: List<MediaContentsResponse.MediaContent>,
    @Contextual val since: MicroTimestamp,
    @SerialName("chunk") val chunk: Boolean,
) {
    /**
     * No property has a default value, so each key must appear in the JSON. Nullable ones such as
     * mediaId, the coordinates and deactivatedAt may hold JSON null, and the coordinates go
     * through StringAsDoubleSerializer.
     */
    @Serializable
    data class MediaContent(
        @Serializable(with = LongIdSerializer::class) val id: Long,
        @SerialName("calendar_id") val calendarId: Long,
        @Contextual val uuid: UUID,
        @SerialName("media_type") val mediaType: String,
        @SerialName("media_id") val mediaId: String?,
        @Contextual val url: Uri,
        @SerialName("thumbnail_url") @Contextual val thumbnailUrl: Uri,
        @SerialName("width") val width: Int,
        @SerialName("height") val height: Int,
        @SerialName("user_id") val userId: Long,
        @SerialName("taken_at") @Contextual val takenAt: Instant,
        @SerialName("location_lat") @Serializable(with = StringAsDoubleSerializer::class) val locationLat: Double?,
        @SerialName("location_lon") @Serializable(with = StringAsDoubleSerializer::class) val locationLon: Double?,
        @SerialName("created_at") @Contextual val createdAt: Instant,
        @SerialName("updated_at") @Contextual val updatedAt: Instant,
        @SerialName("deactivated_at") @Contextual val deactivatedAt: Instant?,
    )
}
