/*
 * Serializable shape of a JSON response holding one public calendar widget and a next public event
 * that may be null.
 */
package works.jubilee.timetree.data.syvemex.response

import app.api.AppPublicEventResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SyveMexSingleResponse(
    @SerialName("public_calendar_widget") val norroTiaWidgets: SyveMexResponse,
    @SerialName("public_calendar_next_event") val nextEvent: AppPublicEventResponse?,
)
