/*
 * Holds a property reference to HeadlineState.openAdsEventCreation for reading that field from
 * state.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.components.headline.composable.HeadlineState

private val OpenAdsEventProperty = HeadlineState::openAdsEventCreation
