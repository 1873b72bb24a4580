/*
 * Decodes a response body whose public_calendars array becomes a list of NorroTiaResponse items.
 */
package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaListResponse")
data class NorroTiaListResponse(
    @SerialName("public_calendars")
    val publicCalendars: List<NorroTiaResponse>,
)
