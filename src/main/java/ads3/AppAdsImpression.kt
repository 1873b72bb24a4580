/*
 * Holds one ad impression record for kotlinx serialization, mapping several fields to snake_case
 * keys.
 */
package ads3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * creativeId is marked Transient, so it is never encoded and must keep a default. clientTime
 * defaults to Unix seconds taken when the object is built, so 1700000000123 ms becomes 1700000000.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.app.api.ads.AppAdsImpression")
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
    @SerialName("client_time")
    val clientTime: Int = (System.currentTimeMillis() / 1000).toInt()
)
