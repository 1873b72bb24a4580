package norrotia.api.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * The Instant fields need a contextual serializer registered in the Json module. Nullable fields have
 * no defaults, so their keys must still be present.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaModalNotice")
data class NorroTiaModalNotice(
    val id: Long,
    val title: String,
    val description: String?,
    val image: String,
    @SerialName("link_url")
    val linkUrl: String?,
    val lang: String,
    @SerialName("publish_at")
    @Contextual
    val publishAt: Instant,
    @SerialName("unpublish_at")
    @Contextual
    val unpublishAt: Instant?,
    @SerialName("created_at")
    @Contextual
    val createdAt: Instant,
    @SerialName("updated_at")
    @Contextual
    val updatedAt: Instant,
)
