package works.jubilee.timetree.ui.publiccalendarsharecard

/**
 * Reducer for a text color pick. The raw Int goes into textColor, and the log gets the hex string
 * from convertToHexColor.
 */
internal class TextColorUpdate(
  private val color: Int,
  private val state: NorroTiaShareCardViewModel.ShareCardUiState,
  private val model: NorroTiaShareCardViewModel
) : (NorroTiaShareCardViewModel.ShareCardUiState) -> NorroTiaShareCardViewModel.ShareCardUiState {
  override fun invoke(it: NorroTiaShareCardViewModel.ShareCardUiState): NorroTiaShareCardViewModel.ShareCardUiState {
    // If the current state already has a logParam, it is copied. Otherwise a fresh LogParam is made with only
    // textColor set.
    return it.copy(
      textColor = color,
      logParam = it.logParam?.copy(textColor = model.convertToHexColor(color))
        ?: NorroTiaShareCardViewModel.LogParam(textColor = model.convertToHexColor(color))
    )
  }
}
