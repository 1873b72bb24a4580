/*
 * Serializable page of public events, read from a "public_events" key, with optional paging that
 * tells whether more results follow.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AppPublicEventListResponse(
    @SerialName("public_events")
    val publicEvents: List<AppPublicEventResponse>,
    val paging: Paging? = null
) {
    @Serializable
    data class Paging(
        val next: Boolean,
        @SerialName("next_cursor")
        val nextCursor: String? = null
    )
}
