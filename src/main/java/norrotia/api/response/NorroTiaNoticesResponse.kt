/*
 * Decodes, via kotlinx.serialization, two required notice lists from the JSON keys
 * public_calendar_notices and public_calendar_modal_notices.
 */
package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaNoticesResponse(
    @SerialName("public_calendar_notices")
    val norroTiaNotices: List<NorroTiaNotice>,
    @SerialName("public_calendar_modal_notices")
    val norroTiaModalNotices: List<NorroTiaModalNotice>
)
