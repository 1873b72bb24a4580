/*
 * Reducer that returns a copy of the home screen state with only the gift tooltip visibility
 * replaced by the constructor value.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal class GiftTooltipStateUpdate(
    private val isGiftTooltipVisible: Boolean,
) : Function1<HomeScreenState, HomeScreenState> {

    override fun invoke(state: HomeScreenState): HomeScreenState {
        return state.copy(isGiftTooltipVisible = isGiftTooltipVisible)
    }
}
