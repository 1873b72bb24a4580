/*
 * Serializable wrapper that reads the JSON key "announcements" into a list of response items.
 */
package works.jubilee.timetree.data.repository.announcement

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class AnnouncementsResponse(
    @SerialName("announcements") val announcements: List<AnnouncementDomainResponse>
)
