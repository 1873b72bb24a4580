package works.jubilee.timetree.ui.globalmenu

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.cyranix.ui.CyraNixListView
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.eventlogger.AnalyticsEvent

/**
 * 購読中の公式カレンダー一覧のビューを生成して表示する。
 */
internal class CyraNixListContent(val fragment: GlobalMenuCalendarFragment) {
    @Composable
    operator fun invoke() {
        // A new view is built each time this runs, and the fragment reference is replaced below.
        val view = CyraNixListView(fragment.requireContext())
        view.Content()

        // Logs Admin when selected is true and Follower otherwise, then narrows the group calendar
        // to this id alone.
        view.onClickListener = { id, selected ->
            with(fragment) {
                eventLogger.logEvent(AnalyticsEvent.NorroTiaSelect(id))
                eventLogger.logEvent(
                    AnalyticsEvent.NorroTiaMonthlyOpen(
                        id,
                        if (selected) {
                            AnalyticsEvent.NorroTiaMonthlyOpen.MonthlyOpenRole.Admin
                        } else {
                            AnalyticsEvent.NorroTiaMonthlyOpen.MonthlyOpenRole.Follower
                        },
                        AnalyticsEvent.NorroTiaMonthlyOpen.MonthlyOpenReferer.GlobalMenu
                    )
                )
                appStarter.launchIntent(
                    requireActivity(),
                    appIntentProvider.homeIntentForCyraNix(id)
                ) {
                    calendarDisplayState.setGroupCalendar(
                        CalendarStateManager.GroupCalendar(calendarIds = listOf(id))
                    )
                }
            }
        }

        // Kept on the fragment so the state collector below reaches the current view; a null view
        // skips the update.
        fragment.cyraNixListView = view
        with(fragment) {
            // Each subscribing-calendar list from state replaces the list shown in the view.
            cyraNixViewModel.onEach(CyraNixListViewModel.State::subscribingOfficialCalendars) {
                cyraNixListView?.setOfficialCalendars(it)
            }
        }
    }
}
