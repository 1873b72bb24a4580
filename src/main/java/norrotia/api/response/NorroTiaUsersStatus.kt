/*
 * Holds the status string nested inside NorroTiaUsersStatusResponse.
 */
package norrotia.api.response

import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaUsersStatus(val status: String)
