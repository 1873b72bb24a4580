/*
 * Bounce event payload for kotlinx serialization, with two properties written under snake_case
 * names.
 */
package ads3

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Transient

/**
 * creativeId is left out of serialized output; clientTime defaults to epoch seconds, narrowed to
 * Int.
 */
@Serializable
data class AppAdsBounce(
    @Transient val creativeId: String = "",
    val mrid: String,
    val ifa: String,
    val ttifa: String,
    val optout: Int,
    @SerialName("elapsed_msec") val elapsedMsec: Long,
    @SerialName("client_time") val clientTime: Int = (System.currentTimeMillis() / 1000).toInt()
)
