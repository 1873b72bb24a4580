/*
 * Runs as one suspending step against the view model's tooltip manager, date provider and display
 * state, and finishes by recording the current time as selectedTime.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.first
import app.calendar4.TooltipType

// Moves the displayed calendar to the given date; when opened from the tab the date is also selected.
internal class SelectDateSuspend  (
    private val fromTab: Boolean,
    private val viewModel: HomeScreenViewModel,
    private val year: Int,
    private val month: Int,
    private val day: Int
) {

    suspend operator fun invoke() {
        // The tooltip flow is only read when opened from the tab, and first() takes just its first
        // value.
        if (fromTab && viewModel
                .canShowReturnToTodayTooltip()
                .first()
        ) {
            viewModel.tooltipManager.complete(
                tooltip = TooltipType.RETURN_TO_TODAY
            )
        }

        val now = viewModel.localDateProvider
            .get()
            .let {
                // The day is set last, so a day past the month's length, such as 31 with month 4,
                // makes withDayOfMonth throw.
                it
                    .withYear(year)
                    .withMonth(month)
                    .withDayOfMonth(day)
            }

        viewModel.calendarDisplayState.displayDate = now

        if (fromTab) {
            viewModel.calendarDisplayState.selectedDate = now
        }

        val nextTime = viewModel.currentTimeMillis()

        viewModel.setState { copy(selectedTime = nextTime) }
    }
}
