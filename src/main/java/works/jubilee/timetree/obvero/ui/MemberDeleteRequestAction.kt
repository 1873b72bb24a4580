/*
 * Binds one member to a delete-request callback, returning a no-argument lambda that passes that
 * member on.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

@Suppress("FunctionName")
private fun MemberDeleteRequestAction(
    onRequestMemberDelete: (CalendarUserDomainModel) -> Unit,
    member: CalendarUserDomainModel,
): () -> Unit = {
    onRequestMemberDelete(member)
}
