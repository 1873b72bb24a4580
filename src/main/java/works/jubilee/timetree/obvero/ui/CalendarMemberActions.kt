/*
 * Declares three operations on a calendar member: a display string, an edit-profile action that
 * needs a Context, and a birthday-soon check.
 */
package works.jubilee.timetree.obvero.ui

import android.content.Context
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

interface CalendarMemberActions {
    fun displayName(member: CalendarUserDomainModel): String

    fun editProfile(context: Context, member: CalendarUserDomainModel)

    fun isBirthdaySoon(member: CalendarUserDomainModel): Boolean
}
