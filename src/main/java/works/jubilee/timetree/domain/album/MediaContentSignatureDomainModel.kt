/*
 * Serializable signature data for a calendar's media content, with snake_case JSON names; the
 * expiry instant is encoded as a Long through InstantAsLongSerializer.
 */
package works.jubilee.timetree.domain.album

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant
import works.jubilee.timetree.core.net.serializers.InstantAsLongSerializer

@Serializable
data class MediaContentSignatureDomainModel(
    @SerialName("calendar_id") val calendarId: Long,
    val signature: String,
    val policy: String,
    @SerialName("key_pair_id") val keyPairId: String,
    @SerialName("expire_at") @Serializable(InstantAsLongSerializer::class) val expires: Instant,
)
