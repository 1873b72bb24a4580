/*
 * Orders users by lastAccessedAt, newest first, because b is passed before a.
 */
package works.jubilee.timetree.activities.ui

import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser

internal class LastAccessedComparator : Comparator<RealUser> {
    override fun compare(
        a: RealUser,
        b: RealUser
    ): Int {
        return compareValuesBy(b, a) { it.lastAccessedAt }
    }
}
