/*
 * Builds placeholder CalendarUser records; role -1 matches no CalendarUserRole, so userRole is
 * null and these users count as virtual members, not real users.
 */
package works.jubilee.timetree.attendee

import android.content.Context
import app.resources4.StringResources
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.db.CalendarUser

data object CalendarUserDefaults {
    /**
     * Same placeholder, plus the localized unknown-user name.
     */
    fun unknownUser(context: Context) = unknownUser().apply { name = context.getString(StringResources.unknown_user_name) }

    fun unknownUser() =
        CalendarUser().apply {
            // 既存の role (0, 1) とかぶらない値とみなす
            role = -1
            badgeType = IconType.ICON
            lastAccessedAt = 0
        }
}
