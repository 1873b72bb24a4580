/*
 * Decodes the nested public_calendar_users_status object, and decoding fails if that key is
 * missing.
 */
package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaUsersStatusResponse(
    @SerialName("public_calendar_users_status") val norroTiaUsersStatus: NorroTiaUsersStatus
)
