package works.jubilee.timetree.activities.domain

import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CalendarIdFlow(
    private val upstream: Flow<List<ReadMarkerDomainModel>>,
) : Flow<List<Long>> {
    /**
     * Each upstream list of read markers is passed on as its calendar ids.
     */
    override suspend fun collect(collector: FlowCollector<List<Long>>) {
        upstream.collect(
            CalendarIdCollector(
                collector,
            ),
        )
    }
}
