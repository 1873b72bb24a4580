/*
 * Stores the received calendar users on the menu view, then rebuilds its menus from either the
 * local user or a default calendar user.
 */
package works.jubilee.timetree.ui.searchevent

import works.jubilee.timetree.db.CalendarUser

class CalendarUsersUpdater internal constructor(
    private val menu: SearchEventMenuSelectView,
    private val activity: SearchEventActivity
) : (List<CalendarUser>?) -> Unit {
  override fun invoke(users: List<CalendarUser>?) {
    // Null users throw here, before any menus are set.
    menu.calendarUsers = users!!
    if (activity.isMergedCalendar) {
      menu.setMenus(menu.localUserRepository.requireUser())
    } else {
      menu.setMenus(
          activity.calendarUserModel.loadDefaultDummy(
              activity.calendarId,
              menu.localUserRepository.requireUser().id
          )
      )
    }
  }
}
