package works.jubilee.timetree.ui.publiccalendarsharecard

/**
 * Reducer for the show-calendar-name toggle. The state field and the logged flag always get the
 * same value.
 */
internal class ShowCalendarNameUpdate(
  private val showCalendarName: Boolean,
  private val state: NorroTiaShareCardViewModel.ShareCardUiState
) : (NorroTiaShareCardViewModel.ShareCardUiState) -> NorroTiaShareCardViewModel.ShareCardUiState {
  override fun invoke(it: NorroTiaShareCardViewModel.ShareCardUiState): NorroTiaShareCardViewModel.ShareCardUiState {
    // logParam is copied from the input it, not from the state given to the constructor; when
    // null, a new LogParam holds only this flag.
    return it.copy(
      showCalendarName = showCalendarName,
      logParam = it.logParam?.copy(showCalendarName = showCalendarName)
        ?: NorroTiaShareCardViewModel.LogParam(showCalendarName = showCalendarName)
    )
  }
}
