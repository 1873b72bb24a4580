package activities.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * Decoding needs a contextual serializer for Instant registered in the format; every field is
 * required.
 */
@Serializable
data class EventActivityResponse(
    @SerialName("activity_id")
	val activityId: String,
    @SerialName("user_id")
    val userId: Long,
	val status: List<Int>,
    @SerialName("updated_at")
    @Contextual
    val updatedAt: Instant,
	val reactions: List<EventReaction>
)
