/*
 * Connects the fragment to a remembered CyraNixListView during composition. Taps on list items log
 * two analytics events and launch that calendar's home screen. A launched effect pushes
 * subscribingOfficialCalendars from the view model into the view stored on the fragment.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import works.jubilee.timetree.components.cyranix.ui.CyraNixListView
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.eventlogger.AnalyticsEvent

/**
 * 購読中の公式カレンダー一覧のビューを生成して表示する。
 */
internal class CyraNixListContent(val fragment: GlobalMenuCalendarFragment) {
    @Composable
    operator fun invoke() {
        // The view is built once per composition and kept across recompositions; the fragment reference is set below.
        val view = remember { CyraNixListView(fragment.requireContext()) }
        view.Content()

        // The listener is reassigned on every recomposition. A tap logs a select event, then a
        // monthly-open event whose role is Admin when selected is true and Follower otherwise.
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
                // The trailing block sets the display state to a group of this one calendar; for
                // example, id 42 gives calendarIds listOf(42).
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

        // The effect reaches the view only through this fragment field, and the safe call skips
        // the update when the field is null.
        fragment.cyraNixListView = view
        LaunchedEffect(Unit) {
            with(fragment) {
                cyraNixViewModel.onEach(CyraNixListViewModel.State::subscribingOfficialCalendars) {
                    cyraNixListView?.setOfficialCalendars(it)
                }
            }
        }
    }
}
