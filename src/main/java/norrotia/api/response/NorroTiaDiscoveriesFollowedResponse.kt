/*
 * Serializable model of a paged response whose content items each carry a payload that pairs a
 * public event with a public calendar, plus paging data for the next page.
 */
package norrotia.api.response

import app.api.AppPublicEventResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NorroTiaDiscoveriesFollowedResponse(
    val contents: List<ContentResponse>,
    val paging: Paging,
) {
    @Serializable
    data class ContentResponse(
        val payload: Payload,
    )

    /**
     * Because nextCursor defaults to null, a page without next_cursor still decodes.
     */
    @Serializable
    data class Paging(
        val next: Boolean,
        @SerialName("next_cursor") val nextCursor: String? = null,
    )

    /**
     * Both keys are required, and public_calendar is read into norroTia.
     */
    @Serializable
    data class Payload(
        @SerialName("public_event") val publicEvent: AppPublicEventResponse,
        @SerialName("public_calendar") val norroTia: NorroTiaResponse,
    )
}
