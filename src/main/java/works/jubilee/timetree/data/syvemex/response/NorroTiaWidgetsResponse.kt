/*
 * Reads the JSON key public_calendar_widgets into a list of SyveMexResponse items.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaWidgetsResponse(
    @SerialName("public_calendar_widgets")
    val norroTiaWidgets: List<SyveMexResponse>
)
