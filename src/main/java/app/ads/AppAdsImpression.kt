/*
 * Holds one ad impression as a kotlinx.serialization record, with creativeId left out of the
 * encoded form and several fields written under snake_case keys.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * Decoding sets creativeId to its empty default, and clientTime defaults to whole seconds, so
 * 1700000000999 ms becomes 1700000000.
 */
@Serializable
data class AppAdsImpression(
    @Transient
    val creativeId: String = "",
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    @SerialName("ad_request_id")
    val adRequestId: String,
    @SerialName("ad_view_id")
    val adViewId: String?,
    @SerialName("placed_view")
    val placedView: String?,
    // Seconds since the epoch at creation time
    @SerialName("client_time")
    val clientTime: Int = (System.currentTimeMillis() / 1000).toInt()
)
