/*
 * Binds a list of calendar users to HorizontalUsersView by passing it to setUsers.
 */
package works.jubilee.timetree.ui.calendar

import works.jubilee.timetree.db.CalendarUser

fun HorizontalUsersView.bindUsers(users: List<CalendarUser>) {
    setUsers(users = users)
}
