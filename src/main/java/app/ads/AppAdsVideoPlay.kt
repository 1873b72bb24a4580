/*
 * Holds one video ad play event as a serializable record: ad request and view identifiers,
 * placement, seconds played and the client timestamp.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * creativeId is transient, so it never goes into the serialized form. clientTime defaults to whole
 * Unix seconds taken when the object is built, for example 1700000000500 ms becomes 1700000000.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.app.api.ads.AppAdsVideoPlay")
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
    @SerialName("client_time") val clientTime: Int = (System.currentTimeMillis()/1000).toInt(),
)
