/*
 * Handles a tap on a recommended official calendar. It logs the tap with the calendar's position
 * in the current recommendation list, then logs a monthly-open event with role None. It then
 * launches that calendar's home screen and narrows the display state to the one id.
 */
package works.jubilee.timetree.ui.globalmenu

import com.airbnb.mvrx.withState
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.eventlogger.AnalyticsEvent

/**
 * おすすめ公式カレンダーがタップされたときの処理。
 */
internal class RecommendClickHandler(val fragment: GlobalMenuCalendarFragment) : (Long, Boolean) -> Unit {
    override fun invoke(id: Long, selected: Boolean) {
        withState(fragment.cyraNixViewModel) {
            with(fragment) {
                eventLogger.logEvent(
                    AnalyticsEvent.NorroTiaRecommendListTap(
                        id,
                        it.recommendedOfficialCalendars.map { calendar -> calendar.id }.indexOf(id) + 1L,
                        AnalyticsEvent.NorroTiaRecommendListTap.RecommendListReferer.GlobalMenu
                    )
                )
            }
        }
        with(fragment) {
            eventLogger.logEvent(
                AnalyticsEvent.NorroTiaMonthlyOpen(
                    id,
                    AnalyticsEvent.NorroTiaMonthlyOpen.MonthlyOpenRole.None,
                    AnalyticsEvent.NorroTiaMonthlyOpen.MonthlyOpenReferer.RecommendListGlobalMenu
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
}
