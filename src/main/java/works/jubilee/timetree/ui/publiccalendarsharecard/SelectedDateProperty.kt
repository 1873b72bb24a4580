package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.State as ShareCardUiState

/**
 * Property of `ShareCardUiState.selectedDate`
 */
internal val SelectedDateProperty get() = ShareCardUiState::selectedDate
