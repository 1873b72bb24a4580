/*
 * Implements the home-screen callbacks. Every callback except onDailyOpened forwards its arguments
 * unchanged to HomeScreenViewModel. onDailyOpened drives HomeHeadlineViewModel instead.
 */
package works.jubilee.timetree.features.home.presentation

import org.threeten.bp.LocalDate
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.home.ui.HomeTab

class HomeScreenCallbackImpl(
    private val viewModel: HomeScreenViewModel,
    private val headlineViewModel: HomeHeadlineViewModel,
) : HomeScreenNavigator.HomeScreenCallbacks {

    override fun onScrollToTop() {
        viewModel.scrollToTop()
    }

    override fun onOperation(operation: HomeScreenViewModel.HomeScreenOperation) {
        viewModel.asyncOperation(operation)
    }

    override fun onTabSelected(tab: HomeTab) {
        viewModel.selectTab(tab)
    }

    override fun onDisplayedDate(year: Int, month: Int, day: Int, fromTab: Boolean) {
        viewModel.displayedDate(year, month, day, fromTab)
    }

    override fun onSelectedDate(selectedDate: LocalDate?) {
        viewModel.selectedDate(selectedDate)
    }

    override fun onChangeCalendarStyle(calendarType: CalendarType) {
        viewModel.changeCalendarType(calendarType)
    }

    /**
     * Makes four headline calls in a fixed order: release the ad log, initialize it, update it,
     * and then refresh the ad.
     */
    override fun onDailyOpened() {
        headlineViewModel.releaseAdLog()
        headlineViewModel.initializeAdLog()
        headlineViewModel.updateAdLog()
        headlineViewModel.refreshAd()
    }
}
