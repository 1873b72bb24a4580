/*
 * Reducer that returns a copy of the share card state with the items list replaced and every other
 * field unchanged.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.calendar.CalendarItem
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState

class SetCalendarItemsState(
    private val items: List<CalendarItem>,
) : Function1<ShareCardUiState, ShareCardUiState> {
    override fun invoke(state: ShareCardUiState): ShareCardUiState = state.copy(items = items)
}
