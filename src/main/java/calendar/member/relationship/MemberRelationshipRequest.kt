/*
 * Carries a calendar id and a relationship as JSON fields calendar_id and relationship, the
 * relationship written as a string such as family_child.
 */
package calendar.member.relationship

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship

@Serializable
data class MemberRelationshipRequest(
    @SerialName("calendar_id")
    val calendarId: Long,
    @SerialName("relationship")
    @Serializable(with = MemberRelationshipSerializer::class)
    val memberRelationship: MemberRelationship
)
