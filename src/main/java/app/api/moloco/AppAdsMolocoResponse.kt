/*
 * Holds one ad decoded from JSON with kotlinx.serialization, mapping the payload's short keys onto
 * readable property names.
 */
package app.api.moloco

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The main image, click URL and impression tracker list are non-null, so decoding fails if any of
 * them arrives as null.
 */
@Serializable
data class AppAdsMolocoResponse(
    @SerialName("rid") val rid: String?,
    @SerialName("mainimage") val mainImage: String,
    @SerialName("clk") val clickUrl: String,
    @SerialName("imptracker") val impressionTracks: List<String>,
    @SerialName("title") val title: String?,
    @SerialName("text") val text: String?,
    @SerialName("ctatext") val ctaText: String?,
    @SerialName("iconimage") val iconImage: String?,
    @SerialName("clktracker") val clickTracks: String?,
)
