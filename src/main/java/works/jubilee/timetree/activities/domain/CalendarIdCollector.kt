package works.jubilee.timetree.activities.domain

import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel
import kotlinx.coroutines.flow.FlowCollector

class CalendarIdCollector(private val downstream: FlowCollector<List<Long>>) :
    FlowCollector<List<ReadMarkerDomainModel>> {
    override suspend fun emit(value: List<ReadMarkerDomainModel>) {
        // Keeps order and duplicates; an empty marker list emits an empty list.
        downstream.emit(
            value.map {
                it.calendarId
            },
        )
    }
}
