package works.jubilee.timetree.ui.home

import Qe.P_2
import ui.runtime.H1_2
import mh.f_2

internal class SelectDateEffect(
    private val onSelectDate: (f_2) -> Unit,
    private val newSelectedDate: H1_2<f_2>
) {

    suspend operator fun invoke(scope: P_2) {
        val todayValue = HomeMonthlyCalendarViewModel.getUpdatedTodayValue(
            valueProvider = newSelectedDate
        )
        // Calls onSelectDate on every run with whatever date the provider returns.
        onSelectDate(todayValue)
    }
}
