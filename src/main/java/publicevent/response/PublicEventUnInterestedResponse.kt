/*
 * Holds a decoded JSON body carrying only the public event under the "public_event" key.
 */
package publicevent.response

import app.api.AppPublicEventResponse
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Unlike the interested response, it has no interest message field.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.publicevent.api.response.PublicEventUnInterestedResponse")
data class PublicEventUnInterestedResponse(
    @SerialName("public_event")
    val publicEvent: AppPublicEventResponse,
)
