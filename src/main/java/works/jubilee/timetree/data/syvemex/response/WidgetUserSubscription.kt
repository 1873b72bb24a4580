/*
 * Maps a widget user subscription from snake_case keys. The uuid is decoded through
 * UuidSerializer, and current_subscription is non-nullable with no default, so a missing or null
 * value makes decoding fail.
 */
package works.jubilee.timetree.data.syvemex.response

import java.util.UUID
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.core.net.serializers.UuidSerializer

@Serializable
data class WidgetUserSubscription(
    @SerialName("user_id")
    val userId: Long,
    @Serializable(with = UuidSerializer::class)
    val uuid: UUID,
    @SerialName("trial_used")
    val trialUsed: Boolean,
    @SerialName("current_subscription")
    val currentSubscription: CurrentSubscriptionResponse
)
