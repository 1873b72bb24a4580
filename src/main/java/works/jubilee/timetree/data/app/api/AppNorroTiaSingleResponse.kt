/*
 * Wraps a single decoded object read from the JSON key public_calendar.
 */
package works.jubilee.timetree.data.app.api

import app.api.AppNorroTiaResponse as NorroTia
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppNorroTiaSingleResponse(
    @SerialName("public_calendar")
    val norroTia: NorroTia,
)
