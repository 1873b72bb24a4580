/*
 * Mirrors a Boolean stream into the tooltip manager for the album onboarding tooltip: true adds it
 * to the showing set and false removes it.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector
import app.calendar4.TooltipType

internal class AlbumOnboardingCollector(
    private val unsafeFlow: FlowCollector<Unit>,
    private val viewModel: HomeScreenViewModel
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            viewModel.tooltipManager.addShowing(TooltipType.ALBUM_ONBOARDING)
        } else {
            viewModel.tooltipManager.removeShowing(TooltipType.ALBUM_ONBOARDING)
        }
        // Runs after either branch, so downstream gets one Unit for every source value.
        unsafeFlow.emit(Unit)
    }
}
