/*
 * On each invoke, reads a date from newSelectedDate through the view model's getUpdatedTodayValue
 * and always hands that date to onSelectDate.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.CoroutineScope
import ui.runtime.H1_2
import org.threeten.bp.LocalDate

internal class SelectDateEffect(
    private val onSelectDate: (LocalDate) -> Unit,
    private val newSelectedDate: H1_2<LocalDate>
) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val todayValue = HomeMonthlyCalendarViewModel.getUpdatedTodayValue(
            valueProvider = newSelectedDate
        )
        onSelectDate(todayValue)
    }
}
