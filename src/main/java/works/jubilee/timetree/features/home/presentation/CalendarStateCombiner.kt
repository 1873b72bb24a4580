/*
 * Flattens a (Long, Boolean) pair and a home screen state into one triple, shaped to serve as a
 * suspend combine transform.
 */
package works.jubilee.timetree.features.home.presentation

import kotlin.Pair
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel.HomeScreenState

internal object CalendarStateCombiner :
    suspend (Pair<Long, Boolean>, HomeScreenState) -> Triple<Long, Boolean, HomeScreenState> {
    /**
     * Order is kept: the pair's first and second values become the triple's first two values.
     */
    override suspend fun invoke(
        pair: Pair<Long, Boolean>,
        state: HomeScreenState,
    ): Triple<Long, Boolean, HomeScreenState> = Triple(pair.first, pair.second, state)
}
