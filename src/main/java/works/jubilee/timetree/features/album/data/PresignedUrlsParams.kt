/*
 * Defines a serializable body holding a list of file entries, each with ids, a filename and
 * optional capture time and coordinates under snake_case keys.
 */
package works.jubilee.timetree.features.album.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant
import works.jubilee.timetree.core.net.serializers.InstantAsLongSerializer
import works.jubilee.timetree.core.net.serializers.StringAsDoubleSerializer

@Serializable
data class PresignedUrlsParams(
  val files: List<PresignedUrlsParams.File>,
) {
  /**
   * Capture time and coordinates go through custom serializers and default to null, so input
   * lacking those keys still decodes.
   */
  @Serializable
  data class File(
    @SerialName("request_id") val requestId: Long,
    val filename: String,
    @SerialName("media_id") val mediaId: String,
    @SerialName("taken_at")
    @Serializable(with = InstantAsLongSerializer::class)
    val takenAt: Instant? = null,
    @SerialName("location_lat")
    @Serializable(with = StringAsDoubleSerializer::class)
    val locationLat: Double? = null,
    @SerialName("location_lon")
    @Serializable(with = StringAsDoubleSerializer::class)
    val locationLon: Double? = null
  )
}
