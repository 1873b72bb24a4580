/*
 * Holds one ad conversion record for kotlinx serialization, with several fields written under
 * snake_case names.
 */
package app.ads

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Transient

/**
 * creativeId is Transient, so it is never encoded or decoded; clientTime defaults to the current
 * epoch seconds, taken when the object is built and narrowed to Int.
 */
@Serializable
data class AppAdsConversion(
    @Transient val creativeId: String = "",
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    @SerialName("cv_name") val cvName: String,
    @SerialName("calendar_id") val calendarId: Long,
    @SerialName("event_ids") val eventIds: List<String>? = null,
    @SerialName("ad_view_id") val adViewId: String?,
    @SerialName("placed_view") val placedView: String?,
    @SerialName("client_time") val clientTime: Int = (System.currentTimeMillis() / 1000).toInt(),
)
