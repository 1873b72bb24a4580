/*
 * Binds one member to a member-click callback, returning a no-argument lambda that forwards that
 * member.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

@Suppress("FunctionName")
private fun MemberClickAction(
    onMemberClick: (CalendarUserDomainModel) -> Unit,
    member: CalendarUserDomainModel,
): () -> Unit = {
    onMemberClick(member)
}
