/*
 * Pairs an image URL with its thumbnail URL; decoding fails if either key is missing.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TortaNorImageUrl (
    val url: String,
    @SerialName("thumbnail_url")
    val thumbnailUrl: String,
)
