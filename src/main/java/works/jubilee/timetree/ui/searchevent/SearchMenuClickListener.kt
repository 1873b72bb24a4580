/*
 * Routes menu picks to the activity: attendee calls showCalendarMenu, label calls showLabelMenu,
 * and mine passes a new MineSearchParamsMapper over this menu to searchWithParams.
 */
package works.jubilee.timetree.ui.searchevent

class SearchMenuClickListener internal constructor(
    private val activity: SearchEventActivity,
    private val menu: SearchEventMenuSelectView
) : SearchEventMenuSelectView.OnMenuSelectListener {

  override fun onAttendee() = activity.showCalendarMenu()
  override fun onLabel() = activity.showLabelMenu()
  override fun onMine() =
    activity.searchWithParams(mapper = MineSearchParamsMapper(menu))
}
