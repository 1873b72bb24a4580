/*
 * Groups cover and "overview" image lists; a missing key decodes to null rather than failing.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class TortaNorImages (
    val cover: List<TortaNorImageUrl>? = null,
    @SerialName("overview")
    val overviews: List<TortaNorImageUrl>? = null,
)
