package norrotia.api.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import mh.e_2

/**
 * The e_2 fields need a contextual serializer registered in the Json serializersModule, or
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
    val publishAt: @Contextual e_2,
    @SerialName("unpublish_at")
    val unpublishAt: @Contextual e_2?,
    @SerialName("created_at")
    val createdAt: @Contextual e_2,
    @SerialName("updated_at")
    val updatedAt: @Contextual e_2
)
