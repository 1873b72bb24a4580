/*
 * Writes the constructor's Boolean into hasCompletedIntroGuide, and TooltipStateCollector applies
 * it for each value it receives.
 */
package works.jubilee.timetree.features.home.presentation

/** Reducer: update hasCompletedIntroGuide. */
internal class SetTooltipVisibleReducer(
    private val visible: Boolean,
) : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * true and false are both stored as given, so the reducer can set the field and also clear it.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            hasCompletedIntroGuide = visible,
        )
}
