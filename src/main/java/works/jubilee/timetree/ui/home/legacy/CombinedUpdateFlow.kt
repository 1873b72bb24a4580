package works.jubilee.timetree.ui.home.legacy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import mh.e_2

// Emits the latest of the combined update instants as epoch millis
internal class CombinedUpdateFlow(
    private val flows: Array<Flow<e_2>>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        combine(*flows) {
            // Picks the largest of the latest values, so one source updating to an older value
            // does not move the result back.
            it.maxOf { instant -> instant }.toEpochMilli()
        }.collect(collector)
    }
}
