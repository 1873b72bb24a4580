package works.jubilee.timetree.ui.home.legacy

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import org.threeten.bp.Instant

// Emits the latest of the combined update instants as epoch millis
internal class CombinedUpdateFlow(
    private val flows: Array<Flow<Instant>>
) : Flow<Long> {
    override suspend fun collect(collector: FlowCollector<Long>) {
        combine(*flows) {
            // Picks the largest of the latest values, so one source updating to an older value
            // does not move the result back.
            it.maxOf { instant -> instant }.toEpochMilli()
        }.collect(collector)
    }
}
