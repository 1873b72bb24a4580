/*
 * Adapts a flow of Long values into reload sources, where each value only signals a memorial-days
 * update through MemorialDaysEmitter.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class MemorialDaysFlow(private val upstream: Flow<Long>) : Flow<HomeScreenViewModel.ReloadSource>  {
   override suspend fun collect(collector: FlowCollector<HomeScreenViewModel.ReloadSource>) {
        upstream.collect(MemorialDaysEmitter(collector))
    }
}
