/*
 * Wraps the message list found under the JSON key "public_calendar_interest_messages".
 */
package norrotia.api.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The key has no default, so decoding fails when it is absent; an empty array gives an empty list.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaInterestMessagesResponse")
data class NorroTiaInterestMessagesResponse(
    @SerialName("public_calendar_interest_messages")
    val interestMessages: List<NorroTiaInterestMessageResponse>,
)
