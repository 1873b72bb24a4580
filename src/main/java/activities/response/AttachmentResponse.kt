/*
 * Maps virtual_user_attendees to a nullable id list; a missing key yields null.
 */
package activities.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AttachmentResponse(
    @SerialName("virtual_user_attendees")
    val virtualAttendees: List<Long>? = null)
