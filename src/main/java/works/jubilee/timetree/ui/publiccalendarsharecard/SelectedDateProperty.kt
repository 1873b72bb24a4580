package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState

/**
 * Property of `ShareCardUiState.selectedDate`
 */
internal val SelectedDateProperty get() = ShareCardUiState::selectedDate
