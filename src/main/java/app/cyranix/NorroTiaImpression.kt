package app.cyranix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One public calendar in an impressions report: its id and whether the user follows it.
 */
@Serializable
data class NorroTiaImpression(
    @SerialName("id")
    val id: Long,
    @SerialName("is_followed")
    val isFollowed: Boolean,
)
