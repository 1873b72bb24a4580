/*
 * Carries one ad request as a kotlinx-serializable data class; adid, ip and ipv6 are nullable, and
 * osv, dnt, lmt and auxid have defaults so callers may omit them.
 */
package app.api.moloco

import kotlinx.serialization.Serializable

@Serializable
data class AppAdsMolocoRequest (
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
    val ipv6: String?
)
