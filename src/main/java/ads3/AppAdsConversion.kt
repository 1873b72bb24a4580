/*
 * Holds one app ad conversion record for kotlinx serialization, mapping several properties to
 * snake_case keys.
 */
package ads3

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

/**
 * creativeId is Transient, so it is never encoded and must keep its default; clientTime is
 * computed when an instance is built or decoded without that key.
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
    @SerialName("event_ids") val eventIds: String? = null,
    @SerialName("ad_view_id") val adViewId: String?,
    @SerialName("placed_view") val placedView: String?,

    /** Seconds since the epoch; defaults to the time of creation. */
    @SerialName("client_time") val clientTime: Int = (System.currentTimeMillis() / 1000).toInt(),
)
