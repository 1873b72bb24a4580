/*
 * Extension functions that pass possibly-null values straight to CalendarListItemView setters.
 */
package works.jubilee.timetree.ui.common

import android.graphics.drawable.Drawable
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar

public fun CalendarListItemView.bindCalendar(calendar: OvenCalendar?) {
    setCalendar(calendar)
}

public fun CalendarListItemView.bindUsers(users: List<CalendarUser>?) {
    setUsers(users)
}

public fun CalendarListItemView.bindBackground(background: Drawable?) {
    setBackground(background)
}

public fun CalendarListItemView.bindNewBadgeEnabled(enabled: Boolean?) {
    // A null flag is passed on as false.
    setNewBadgeEnabled(enabled ?: false)
}
