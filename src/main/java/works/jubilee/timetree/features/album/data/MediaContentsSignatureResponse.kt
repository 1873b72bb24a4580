package works.jubilee.timetree.features.album.data

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * expire_at needs a contextual serializer for Instant registered in the decoding Json module.
 */
@Serializable
internal data class MediaContentsSignatureResponse(
    @SerialName("calendar_id") val calendarId: Long,
    val signature: String,
    val policy: String,
    @SerialName("key_pair_id") val keyPairId: String,
    @SerialName("expire_at") @Contextual val expires: Instant,
)
