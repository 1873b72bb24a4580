/*
 * Describes a kotlinx.serialization payload holding a list of activity entries, each tying a
 * calendar and user to an action type, media contents, a count and two timestamps. The Instant
 * fields are @Contextual, so decoding needs a serializers module that registers an Instant
 * serializer.
 */
package activities.response

import org.threeten.bp.Instant
import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.core.net.serializers.UuidSerializer

@Serializable
@SerialName("works.jubilee.timetree.activities.domain.api.response.LatestMediaContentActivitiesResponse")
data class LatestMediaContentActivitiesResponse(
    val activities: List<LatestMediaContentResponse>
) {
    @Serializable
    @SerialName("works.jubilee.timetree.activities.domain.api.response.LatestMediaContentActivitiesResponse.LatestMediaContentResponse")
    data class LatestMediaContentResponse(
        @SerialName("calendar_id")
        val calendarId: Long,
        @Serializable(with = UuidSerializer::class)
        val uuid: UUID,
        @SerialName("user_id")
        val userId: Long,
        @SerialName("action_type")
        val actionType: Int,
        @SerialName("media_contents")
        val mediaContents: List<MediaContent>,
        @SerialName("media_content_count")
        val mediaContentCount: Int,
        @SerialName("created_at")
        @Contextual
        val createdAt: Instant,
        @SerialName("updated_at")
        @Contextual
        val updatedAt: Instant
    )
}
