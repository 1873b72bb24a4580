/*
 * Carries one ad request's parameters as an immutable value for kotlinx.serialization.
 */
package app.ads.moloco

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * adid, ip and ipv6 may be null but must be passed; osv, dnt, lmt and auxid may be omitted.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.app.api.moloco.AppAdsMolocoRequest")
data class AppAdsMolocoRequest(
    val id: String,
    val adid: String?,
    val productid: String,
    val w: Int,
    val h: Int,
    val o: String,
    val country: String,
    val assets: String,
    val os: String,
    val osv: String = "",
    val dnt: String = "",
    val lmt: String = "",
    val auxid: String = "",
    val ip: String?,
    val ipv6: String?,
)
