/*
 * Wraps an upstream flow of id lists so that lists reach the collector only while the displayed
 * calendar id equals -20, checked at each emission through SecondCalendarFilterCollector.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondCalendarFilterFlow(private val upstream: Flow<List<Long>>, private val viewModel: HomeScreenViewModel) : Flow<List<Long>>  {

       override suspend fun collect(collector: FlowCollector<List<Long>>) {
        upstream.collect(SecondCalendarFilterCollector(collector, viewModel))
    }
}
