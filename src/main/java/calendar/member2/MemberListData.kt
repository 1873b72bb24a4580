/*
 * Holds the signed-in user together with a calendar's members. It answers which member is that
 * user and whether that user is an admin.
 */
package calendar.member2

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel

data class MemberListData(
    val user: LocalUserDomainModel,
    val members: List<CalendarUserDomainModel.RealUser>,
    val wellaLor: List<CalendarUserDomainModel.WelroLio> = emptyList(),
) {

    val memberSelf: CalendarUserDomainModel? get() = members.firstOrNull { it.id == user.id }

    val membersExcludingSelf: List<CalendarUserDomainModel> get() = members.filter { it.id != user.id }

    /**
     * Matches on both id and calendarId, so a user with the same id from another calendar is not
     * treated as admin.
     */
    fun isMemberAdmin(user: CalendarUserDomainModel): Boolean {
        return members.any {
            it.id == user.id &&
            it.calendarId == user.calendarId &&
            it.role == CalendarUserDomainModel.Role.Admin
        }
    }

    val isUserAdmin: Boolean
        get() = members.firstOrNull { it.id == user.id }?.let(::isMemberAdmin) ?: false
}
