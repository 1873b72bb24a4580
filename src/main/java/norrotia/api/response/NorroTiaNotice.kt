package norrotia.api.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * The Instant fields need a contextual serializer registered in the Json serializersModule, or
 * encoding and decoding fail.
 */
@Serializable
data class NorroTiaNotice(
    val id: Long,
    val message: String?,
    val image: String?,
    @SerialName("link_url")
    val linkUrl: String?,
    val lang: String,
    @SerialName("publish_at")
    val publishAt: @Contextual Instant,
    @SerialName("unpublish_at")
    val unpublishAt: @Contextual Instant?,
    @SerialName("created_at")
    val createdAt: @Contextual Instant,
    @SerialName("updated_at")
    val updatedAt: @Contextual Instant
)
