package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.ui.publiccalendarsharecard.NorroTiaShareCardViewModel.ShareCardUiState

/**
 * Property of `ShareCardUiState.logParam`
 */
internal val LogParamProperty get() = ShareCardUiState::logParam
