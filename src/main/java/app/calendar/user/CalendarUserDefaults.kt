/*
 * Builds placeholder calendar users with role -1, an icon badge and a zero last-access time,
 * optionally named from a localized string.
 */
package app.calendar.user

import android.content.Context
import app.calendar4.BadgeKind
import app.calendaruser.badgeType
import app.resources4.StringResources
import works.jubilee.timetree.db.CalendarUser

data object CalendarUserDefaults {
    fun unknownUser(context: Context): CalendarUser {
        // Both overloads share these placeholder values; this one only adds the name.
        val user: CalendarUser = unknownUser()
        user.name = context.getString(StringResources.unknown_user_name)
        return user
    }

    fun unknownUser(): CalendarUser {
        val user = CalendarUser()
        user.role = -1
        user.badgeType = BadgeKind.ICON
        user.lastAccessedAt = 0L
        return user
    }
}
