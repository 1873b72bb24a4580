package works.jubilee.timetree.obvero.ui

import android.content.Context
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel

/**
 * Provides display helper methods for calendar members.
 */
interface MemberDisplayHelper {
    /**
     * Returns the display name for [member].
     */
    fun displayName(member: CalendarUserDomainModel): String

    /**
     * Check if a [member] 's birthday is soon or not.
     */
    fun isBirthdaySoon(member: CalendarUserDomainModel): Boolean

    /**
     * Opens the profile edit screen for [member].
     */
    fun editProfile(
        context: Context,
        member: CalendarUserDomainModel,
    )
}
