/*
 * Holds the NorroTia list that kotlinx.serialization decodes from the JSON key public_calendars.
 */
package app.api

import app.api.AppNorroTiaResponse as NorroTia
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppNorroTiaListResponse(
    @SerialName("public_calendars")
    val publicCalendars: List<NorroTia>
)
