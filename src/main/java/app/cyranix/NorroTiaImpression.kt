package app.cyranix

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One public calendar seen on screen, as PostPublicCalendarsImpressionsRequestModel sends it.
 */
@Serializable
data class NorroTiaImpression(
    @SerialName("id")
    val id: Long,
    @SerialName("is_followed")
    val isFollowed: Boolean,
)
