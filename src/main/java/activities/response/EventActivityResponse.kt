package activities.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import mh.e_2

/**
 * Decoding needs a contextual serializer for e_2 registered in the format; every field is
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
    val updatedAt: e_2,
	val reactions: List<EventReaction>
)
