/*
 * Holds a decoded sync response for interested public events: a chunk flag, a since value and a
 * list of entries, each wrapping a public event with interest flags and timestamps.
 */
package app.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if chunk, interested_public_events or since is absent, because none of them has a
 * default.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.app.api.AppPublicCalendarsSyncInterestedEventsResponse")
data class AppPublicCalendarsSyncInterestedEventsResponse(
    val chunk: Boolean,
    @SerialName("interested_public_events")
    val interestedPublicEvents: List<InterestedPublicEvent>,
    val since: Long,
) {
    /**
     * Only recurrence_datetime may be missing or null, and then it decodes as null; every other
     * key is required.
     */
    @Serializable
    @SerialName("works.jubilee.timetree.data.app.api.AppPublicCalendarsSyncInterestedEventsResponse.InterestedPublicEvent")
    data class InterestedPublicEvent(
        @SerialName("public_event")
        val publicEvent: AppPublicEventResponse,
        @SerialName("recurrence_datetime")
        val recurrenceDatetime: Long? = null,
        @SerialName("deactivated_interest")
        val deactivatedInterest: Boolean,
        @SerialName("deactivated_public_event")
        val deactivatedPublicEvent: Boolean,
        @SerialName("interested_at")
        val interestedAt: Long,
    )
}
