/*
 * Holds one ad response decoded by kotlinx.serialization, mapping short JSON keys such as clk and
 * imptracker onto readable Kotlin property names.
 */
package app.ads.moloco

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * mainImage, clickUrl and impressionTracks are non-nullable, so a JSON null in any of them fails
 * decoding, while every other field accepts null.
 */
@Serializable
data class AppAdsMolocoResponse(
    val rid: String?,
    @SerialName("mainimage") val mainImage: String,
    @SerialName("clk") val clickUrl: String,
    @SerialName("imptracker") val impressionTracks: List<String>,
    val title: String?,
    val text: String?,
    @SerialName("ctatext") val ctaText: String?,
    @SerialName("iconimage") val iconImage: String?,
    @SerialName("clktracker") val clickTracks: String?
)
