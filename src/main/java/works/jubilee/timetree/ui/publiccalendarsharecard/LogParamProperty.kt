package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.State as ShareCardUiState

/**
 * Property of `ShareCardUiState.logParam`
 */
internal val LogParamProperty get() = ShareCardUiState::logParam
