/*
 * Sends a calendar's MemberRelationship by delegating to the network request class, which has the
 * same name as this class and is imported under the alias PostMemberRelationshipRequest.
 */
package works.jubilee.timetree.obvero.usecase

import works.jubilee.timetree.obvero.net.request.PostMemberRelationshipUseCase as PostMemberRelationshipRequest
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship
import javax.inject.Inject

class PostMemberRelationshipUseCase @Inject constructor(
    private val postMemberRelationshipRequest: PostMemberRelationshipRequest,
) {
    suspend operator fun invoke(
        calendarId: Long,
        memberRelationship: MemberRelationship,
    ) {
        postMemberRelationshipRequest(calendarId, memberRelationship)
    }
}
