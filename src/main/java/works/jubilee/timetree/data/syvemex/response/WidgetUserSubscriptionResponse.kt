/*
 * Maps a widget user subscription from snake_case keys. The uuid is decoded by whatever contextual
 * UUID serializer the Json instance registers, and current_subscription may be null.
 */
package works.jubilee.timetree.data.syvemex.response

import java.util.UUID
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class WidgetUserSubscriptionResponse(
    @SerialName("user_id")
    val userId: Long,
    @Contextual
    val uuid: UUID,
    @SerialName("trial_used")
    val trialUsed: Boolean,
    @SerialName("current_subscription")
    val currentSubscription: WidgetCurrentSubscriptionResponse?
)
