package works.jubilee.timetree.activities.domain

import xo.i_2
import xo.j_2

/**
 * calendarIds is only checked for emptiness; the ids actually marked come from upstream.
 */
class MarkReadFlow(
    private val upstream: i_2<List<Long>>,
    private val calendarIds: List<Long>,
    private val useCase: MarkActivitiesReadUseCase,
) : i_2<Unit> {
    override suspend fun collect(collector: j_2<Unit>) {
        upstream.collect(
            MarkReadCollector(
                collector,
                calendarIds,
                useCase,
            ),
        )
    }
}
