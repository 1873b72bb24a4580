/*
 * Adapts HomeEventListener events to the home view model and its two headline view models. Most
 * events go only to HomeScreenViewModel. Tab selection goes to all three, and the daily-open and
 * hide requests go only to the calendar headline.
 */
package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import org.threeten.bp.LocalDate
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.features.home.ui.HomeTab

class HomeScreenViewModelCallback(
        private val viewModel: HomeScreenViewModel,
        private val calendarHeadlineViewModel: ZalsaRaViewModel,
        private val activitiesHeadlineViewModel: HomeHeadlineViewModel
) : HomeNavigator.HomeEventListener {

    override fun onTabSelected(tab: HomeTab) {
        // This runs before the three selectTab calls, which keep the main view model and both
        // headline view models on the same tab.
        viewModel.setNorroTiaMonthlyOpenReferer(AnalyticsEvent.NorroTiaMonthlyOpen.Referer.Tab)
        viewModel.selectTab(tab)
        calendarHeadlineViewModel.selectTab(tab)
        activitiesHeadlineViewModel.selectTab(tab)
    }

    override fun onOperation(operation: HomeScreenViewModel.SuspendInvoker) {
        viewModel.asyncOperation(operation)
    }

    override fun onSelectedDate(selectedDate: LocalDate?) {
        viewModel.selectedDate(selectedDate)
    }

    override fun onDisplayedDate(year: Int, month: Int, day: Int, fromTab: Boolean) {
        viewModel.displayedDate(year, month, day, fromTab)
    }

    override fun onChangeCalendarStyle(calendarType: CalendarViewType) {
        viewModel.changeCalendarType(calendarType)
    }

    override fun onScrollToTop() {
        viewModel.scrollToTop()
    }

    /**
     * Opening the daily view reloads the ad in the calendar headline.
     */
    override fun onDailyOpened() {
        calendarHeadlineViewModel.reloadAd()
    }

    override fun hideHeadline() {
        calendarHeadlineViewModel.setHide()
    }
}
