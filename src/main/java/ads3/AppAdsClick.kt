/*
 * Holds the payload for an ad click as a kotlinx.serialization class, sending some fields under
 * snake_case wire names and stamping the click with the client's time.
 */
package ads3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * clientTime defaults to whole epoch seconds at construction, so 1_700_000_000_123 ms becomes
 * 1_700_000_000. creativeId is never encoded, and decoding always resets it to an empty string.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.app.api.ads.AppAdsClick")
data class AppAdsClick(
    @Transient
    val creativeId: String = "",
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    @SerialName("clicked_part")
    val clickedPart: String,
    @SerialName("ad_view_id")
    val adViewId: String?,
    @SerialName("placed_view")
    val placedView: String?,
    @SerialName("client_time")
    val clientTime: Int = (System.currentTimeMillis() / 1000).toInt(),
)
