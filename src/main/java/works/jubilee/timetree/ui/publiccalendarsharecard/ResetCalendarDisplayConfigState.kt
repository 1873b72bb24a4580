package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.calendar.CalendarDisplayConfig
import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState

/**
 * Replaces the calendar display config of the `ShareCardUiState` with the given [calendarDisplayConfig].
 */
class ResetCalendarDisplayConfigState(private val calendarDisplayConfig: CalendarDisplayConfig) : Function1<ShareCardUiState, ShareCardUiState> {
    /**
     * Only calendarDisplayConfig changes. Items, selectedDate and every other field carry over
     * from the incoming state.
     */
    override fun invoke(state: ShareCardUiState): ShareCardUiState = state.copy(calendarDisplayConfig = calendarDisplayConfig)
}
