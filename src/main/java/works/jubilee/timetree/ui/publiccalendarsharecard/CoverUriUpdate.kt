package works.jubilee.timetree.ui.publiccalendarsharecard

import android.net.Uri

/**
 * Reducer for a cover image change. coverUri is stored exactly as given, including null.
 */
internal class CoverUriUpdate(
  private val coverUri: Uri?,
  private val state: NorroTiaShareCardViewModel.ShareCardUiState
) : (NorroTiaShareCardViewModel.ShareCardUiState) -> NorroTiaShareCardViewModel.ShareCardUiState {
  override fun invoke(it: NorroTiaShareCardViewModel.ShareCardUiState): NorroTiaShareCardViewModel.ShareCardUiState {
    // An existing logParam from the current state gets hasCoverImage = true. Otherwise a new LogParam holds
    // only that field.
    return it.copy(
      coverUri = coverUri,
      logParam = it.logParam?.copy(hasCoverImage = true)
        ?: NorroTiaShareCardViewModel.LogParam(hasCoverImage = true)
    )
  }
}
