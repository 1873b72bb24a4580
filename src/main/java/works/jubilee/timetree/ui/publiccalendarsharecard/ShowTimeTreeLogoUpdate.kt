package works.jubilee.timetree.ui.publiccalendarsharecard

/**
 * Reducer for the TimeTree logo toggle. The logged flag always equals the flag written to the UI
 * state.
 */
internal class ShowTimeTreeLogoUpdate(
  private val showTimeTreeLogo: Boolean,
  private val state: NorroTiaShareCardViewModel.ShareCardUiState
) : (NorroTiaShareCardViewModel.ShareCardUiState) -> NorroTiaShareCardViewModel.ShareCardUiState {
  override fun invoke(it: NorroTiaShareCardViewModel.ShareCardUiState): NorroTiaShareCardViewModel.ShareCardUiState {
    // logParam is built from it rather than the constructor's state. When it has no logParam, a new one starts
    // with only this flag.
    return it.copy(
      showTimeTreeLogo = showTimeTreeLogo,
      logParam = it.logParam?.copy(
        showTimeTreeLogo = showTimeTreeLogo
      ) ?: NorroTiaShareCardViewModel.LogParam(showTimeTreeLogo = showTimeTreeLogo)
    )
  }
}
