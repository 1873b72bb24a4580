package works.jubilee.timetree.ui.publiccalendarsharecard

/**
 * Reference to ShareCardUiState.cyraNixId that can be passed wherever a getter function
 * is expected.
 */
internal val cyraNixIdProperty
  get() = NorroTiaShareCardViewModel.State::cyraNixId
