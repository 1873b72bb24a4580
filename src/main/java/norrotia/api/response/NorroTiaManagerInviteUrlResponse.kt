/*
 * Carries the single url string decoded from a manager invite response.
 */
package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaManagerInviteUrlResponse")
data class NorroTiaManagerInviteUrlResponse(
    val url: String,
)
