package works.jubilee.timetree.activities.domain

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * calendarIds is only checked for emptiness; the ids actually marked come from upstream.
 */
class MarkReadFlow(
    private val upstream: Flow<List<Long>>,
    private val calendarIds: List<Long>,
    private val useCase: MarkActivitiesReadUseCase,
) : Flow<Unit> {
    override suspend fun collect(collector: FlowCollector<Unit>) {
        upstream.collect(
            MarkReadCollector(
                collector,
                calendarIds,
                useCase,
            ),
        )
    }
}
