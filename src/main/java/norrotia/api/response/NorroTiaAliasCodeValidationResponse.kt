/*
 * Holds the single boolean result of an alias code validation response.
 */
package norrotia.api.response

import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaAliasCodeValidationResponse(
    val result: Boolean
)
