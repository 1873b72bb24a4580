/*
 * Pairs the local user with a calendar's real-user members and a second list defaulting to empty,
 * and answers which member is the local user and who holds the admin role.
 */
package works.jubilee.timetree.obvero.domain

import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

data class MemberListData(
    val user: LocalUser,
    val members: List<CalendarUserDomainModel.RealUser>,
    val wellaLor: List<CalendarUserDomainModel.WelroLio> = emptyList(),
) {
    /**
     * Matches on id alone and returns null when the local user is not among the members.
     */
    fun getMemberSelf(): CalendarUserDomainModel? = members.firstOrNull { it.id == user.id }

    /** gets the non-self members */
    fun getMembersExcludingSelf(): List<CalendarUserDomainModel> = members.filter { it.id != user.id }

    /**
     * Id, calendar id and Admin role must all match one member, so a user with the same id but a
     * different calendar id gives false.
     */
    fun isMemberAdmin(user: CalendarUserDomainModel): Boolean {
        return members.any {
            it.id == user.id && it.calendarId == user.calendarId && it.role == CalendarUserDomainModel.Role.Admin
        }
    }

    /**
     * Gives false when the local user is not among the members.
     */
    fun isUserAdmin(): Boolean = members.firstOrNull { it.id == user.id }?.let { isMemberAdmin(it) } ?: false
}
