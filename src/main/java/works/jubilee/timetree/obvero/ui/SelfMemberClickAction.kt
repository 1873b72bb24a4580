/*
 * Wraps a member click handler as a no-argument callback that always passes the stored self
 * member.
 */
package works.jubilee.timetree.obvero.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

private class SelfMemberClickAction(
    private val onClick: (CalendarUserDomainModel) -> Unit,
    private val selfMember: CalendarUserDomainModel,
) : () -> Unit {
    override fun invoke() {
        onClick(selfMember)
    }
}
