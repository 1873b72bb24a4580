package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import works.jubilee.timetree.constant.TooltipKey

/**
 * Switches the date displayed on the calendar. When started from the tab, it also
 * completes the return-to-today tooltip if that tooltip can be shown, and selects the date.
 */
internal class DisplayDateUpdater(
    private val fromTab: Boolean,
    private val viewModel: HomeScreenViewModel,
    private val year: Int,
    private val month: Int,
    private val day: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (fromTab) {
            // first() takes one value and stops collecting, so the tooltip is completed at most
            // once per call.
            if (viewModel.canShowReturnToTodayTooltip().first()) {
                viewModel.tooltipManager.complete(TooltipKey.RETURN_TO_TODAY)
            }
        }

        // The day is set last, so it applies to the year and month already chosen.
        val date = viewModel.localDateProvider.get().withYear(year).withMonth(month).withDayOfMonth(day)

        viewModel.calendarDisplayState.setDisplayDate(date)

        // When not started from the tab, only the displayed date moves and the selection stays.
        if (fromTab) {
            viewModel.calendarDisplayState.setSelectedDate(date)
        }

        viewModel.setState(
            LastRefreshReducer(
                now = viewModel.getCurrentTimeMillis(),
            ),
        )
    }
}
