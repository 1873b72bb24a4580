/*
 * Stores a Long time value, fixed when the reducer is built, into the state's nowTimestamp.
 */
package works.jubilee.timetree.features.home.presentation

/** Reducer: update nowTimestamp. */
internal class NowTimestampReducer(
    private val now: Long,
) : Function1<HomeScreenViewModel.HomeScreenState, HomeScreenViewModel.HomeScreenState> {
    /**
     * One instance yields the same timestamp on each call, so a new value needs a new reducer.
     */
    override fun invoke(p1: HomeScreenViewModel.HomeScreenState): HomeScreenViewModel.HomeScreenState =
        p1.copy(
            nowTimestamp = now,
        )
}
