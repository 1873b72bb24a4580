package works.jubilee.timetree.ui.publiccalendarsharecard

/**
 * Reducer for the owner-name toggle. It writes showOwnerName to both the UI state and logParam.
 */
internal class ShowOwnerNameUpdate(
  private val showOwnerName: Boolean,
  private val state: NorroTiaShareCardViewModel.ShareCardUiState
) : (NorroTiaShareCardViewModel.ShareCardUiState) -> NorroTiaShareCardViewModel.ShareCardUiState {
  override fun invoke(it: NorroTiaShareCardViewModel.ShareCardUiState): NorroTiaShareCardViewModel.ShareCardUiState {
    // The base logParam comes from the current state passed to invoke. When it is null, a fresh LogParam
    // carries only this field.
    return it.copy(
      showOwnerName = showOwnerName,
      logParam = it.logParam?.copy(showOwnerName = showOwnerName)
        ?: NorroTiaShareCardViewModel.LogParam(showOwnerName = showOwnerName)
    )
  }
}
