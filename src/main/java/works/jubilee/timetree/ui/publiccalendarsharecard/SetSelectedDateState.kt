/*
 * Reducer that stores the view model's week range label for the given date in selectedDate, rather
 * than the date itself; other fields are copied unchanged.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import org.threeten.bp.LocalDate
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState

class SetSelectedDateState(
    private val viewModel: NorroTiaShareCardViewModel,
    private val selectedDate: LocalDate,
) : Function1<ShareCardUiState, ShareCardUiState> {
    override fun invoke(state: ShareCardUiState): ShareCardUiState = state.copy(
        selectedDate = viewModel.formatWeekRangeLabel(selectedDate),
    )
}
