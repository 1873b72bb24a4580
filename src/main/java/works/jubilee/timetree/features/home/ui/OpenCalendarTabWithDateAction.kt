/*
 * Forwards a LocalDate to HomeScreenViewModel.openCalendarTabWithDate, packaged as a (LocalDate)
 * -> Unit value.
 */
package works.jubilee.timetree.features.home.ui

import org.threeten.bp.LocalDate
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class OpenCalendarTabWithDateAction(
    private val viewModel: HomeScreenViewModel
) : (LocalDate) -> Unit {
    override fun invoke(date: LocalDate) {
        viewModel.openCalendarTabWithDate(date)
    }
}
