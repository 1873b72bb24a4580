/*
 * Declares a serializable reaction record whose snake_case JSON keys are mapped onto camelCase
 * properties.
 */
package activities.response

import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import org.threeten.bp.Instant as Instant2
@Serializable
@SerialName("works.jubilee.timetree.activities.domain.api.response.ReactionResponse")
class ReactionResponse(
    val id: Long,
    @SerialName("calendar_id")
    val calendarId: Long,
    @SerialName("event_id")
    val eventId: String,
    @SerialName("activity_id")
    val activityId: String,
    @SerialName("user_id")
    val userId: Long,
    val content: String,
    @SerialName("created_at")
    @Contextual
    val createdAt: Instant2,
)
