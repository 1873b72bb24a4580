/*
 * Models one activity decoded by kotlinx.serialization, with snake_case keys mapped to properties
 * and its reactions attached.
 */
package activities.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant

/**
 * The updatedAt field needs an Instant serializer registered in the serializers module.
 */
@Serializable
@SerialName("works.jubilee.timetree.activities.domain.api.response.ActivityResponse")
data class ActivityResponse(
    @SerialName("activity_id")
    val activityId: String,
    @SerialName("user_id")
    val userId: Long,
    val status: List<Int>,
    @SerialName("updated_at")
    val updatedAt: @Contextual Instant,
    val reactions: List<ReactionResponse2>,
)
