/*
 * Forwards a pair of a flag and a calendar ID only when the flag is false and that calendar's
 * current view type is a premium feature; it drops every other pair.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.FlowCollector

class PremiumFeatureCollector(
    private val downstream: FlowCollector<Pair<Boolean, Long>>,
    private val viewModel: HomeScreenViewModel
) : FlowCollector<Pair<Boolean, Long>> {
    override suspend fun emit(value: Pair<Boolean, Long>) {
        val (isPremium, calendarId) = value
        
        if (!isPremium && viewModel.calendarDisplayState.calendarType.get(calendarId).isPremiumFeature)
            downstream.emit(value)
    }
}
