package works.jubilee.timetree.features.home.presentation

/**
 * Reducer: record the latest refresh time. [invoke] returns the transformed
 * state, so this runs via `ViewModel.setState`.
 */
internal class LastRefreshReducer(
    private val now: Long,
) : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * Records the time captured when this reducer was built, which can be earlier than when
     * setState applies it.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            lastRefreshTimestamp = now,
        )
}
