package works.jubilee.timetree.features.home.presentation

/**
 * Reference to the openAdsEventCreation field of HeadlineState.
 */
private val OpenAdsEventProperty = HeadlineState::openAdsEventCreation
