/*
 * Decodes a managers array into NorroTiaManagerResponse entries.
 */
package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the serial descriptor name, not a JSON field.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaManagerListResponse")
data class NorroTiaManagerListResponse(
    val managers: List<NorroTiaManagerResponse>,
)
