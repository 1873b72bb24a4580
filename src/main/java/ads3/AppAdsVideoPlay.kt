/*
 * Serializable data record whose properties map onto snake_case serialized keys through
 * SerialName.
 */
package ads3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * creativeId is left out of serialized output; clientTime defaults to the current Unix time in
 * whole seconds, narrowed to Int.
 */
@Serializable
data class AppAdsVideoPlay(
    @Transient val creativeId: String = "",
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    @SerialName("ad_request_id") val adRequestId: String,
    @SerialName("played_seconds") val playedSeconds: Int?,
    @SerialName("ad_view_id") val adViewId: String?,
    @SerialName("placed_view") val placedView: String?,
    @SerialName("client_time") val clientTime: Int = (System.currentTimeMillis() / 1000).toInt(),
)
