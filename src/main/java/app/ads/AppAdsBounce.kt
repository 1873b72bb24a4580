/*
 * Holds a serializable bounce event whose client time defaults to the current time in seconds
 * since the Unix epoch.
 */
package app.ads

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
@SerialName("works.jubilee.timetree.data.app.api.ads.AppAdsBounce")
data class AppAdsBounce(
    @Transient val creativeId: String = "",
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    @SerialName("elapsed_msec") val elapsedMsec: Long,
    @SerialName("client_time") val clientTime: Int = System.currentTimeMillis().div(1000L).toInt()
)
