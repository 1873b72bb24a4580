/*
 * Holds a decoded JSON body with a public event under "public_event" and an optional interest
 * message under "public_calendar_interest_message".
 */
package publicevent.response

import app.api.AppPublicEventResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import norrotia.api.response.NorroTiaInterestMessageResponse

/**
 * The message is nullable, so a JSON null decodes to null, while the event must be present.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.publicevent.api.response.PublicEventInterestedResponse")
data class PublicEventInterestedResponse(
    @SerialName("public_event")
    val publicEvent: AppPublicEventResponse,
    @SerialName("public_calendar_interest_message")
    val norroTiaInterestMessage: NorroTiaInterestMessageResponse?,
)
