/*
 * Selector that pairs the state's pending result code with its pending activity result intent;
 * either value may be null.
 */
package works.jubilee.timetree.features.home.presentation

import android.content.Intent

internal object PendingResultSelector : (HomeScreenState) -> Pair<Int?, Intent?> {
    override fun invoke(state: HomeScreenState): Pair<Int?, Intent?> {
        return state.pendingResultCode to state.pendingActivityResult
    }
}
