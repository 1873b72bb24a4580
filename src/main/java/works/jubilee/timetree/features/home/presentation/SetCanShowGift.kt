/*
 * Sets whether the gift can be shown, copying the state with only canShowGift changed.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal class SetCanShowGift(private val canShowGift: Boolean) : (HomeScreenState) -> HomeScreenState {
    override fun invoke(state: HomeScreenState): HomeScreenState {
        return state.copy(canShowGift = canShowGift)
    }
}
