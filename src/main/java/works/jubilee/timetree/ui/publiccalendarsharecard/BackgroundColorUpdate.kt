package works.jubilee.timetree.ui.publiccalendarsharecard

/**
 * Reducer for a background color pick. The UI state keeps the raw Int color, and logParam gets its
 * hex form from convertToHexColor.
 */
internal class BackgroundColorUpdate(
  private val color: Int,
  private val state: NorroTiaShareCardViewModel.ShareCardUiState,
  private val model: NorroTiaShareCardViewModel
) : (NorroTiaShareCardViewModel.ShareCardUiState) -> NorroTiaShareCardViewModel.ShareCardUiState {
  override fun invoke(it: NorroTiaShareCardViewModel.ShareCardUiState): NorroTiaShareCardViewModel.ShareCardUiState {
    // logParam comes from the current state passed to invoke. When that is null, a new LogParam is created
    // with only backgroundColor set.
    return it.copy(
      backgroundColor = color,
      logParam = it.logParam?.copy(backgroundColor = model.convertToHexColor(color))
        ?: NorroTiaShareCardViewModel.LogParam(backgroundColor = model.convertToHexColor(color))
    )
  }
}
