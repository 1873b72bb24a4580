/*
 * Maps stored integer role values to CalendarUserRole and converts in both directions with the
 * domain model's Role.
 */
package works.jubilee.timetree.attendee

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

enum class CalendarUserRole(
    val value: Int,
) {
    Member(value = 0),
    Admin(value = 1),
    ;

    companion object {
        /**
         * Returns null for any value other than 0 or 1, for example the -1 set on unknown users.
         */
        operator fun invoke(value: Int): CalendarUserRole? = entries.firstOrNull { it.value == value }

        fun CalendarUserRole.toRole(): CalendarUserDomainModel.Role =
            when (this) {
                Member -> CalendarUserDomainModel.Role.Member
                Admin -> CalendarUserDomainModel.Role.Admin
            }

        fun CalendarUserDomainModel.Role.toCalendarUserRole(): CalendarUserRole =
            when (this) {
                CalendarUserDomainModel.Role.Member -> CalendarUserRole.Member
                CalendarUserDomainModel.Role.Admin -> CalendarUserRole.Admin
            }
    }
}
