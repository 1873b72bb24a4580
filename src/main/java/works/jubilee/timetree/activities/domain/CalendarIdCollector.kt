package works.jubilee.timetree.activities.domain

import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel
import xo.j_2

class CalendarIdCollector(private val downstream: j_2<List<Long>>) :
    j_2<List<ReadMarkerDomainModel>> {
    override suspend fun emit(value: List<ReadMarkerDomainModel>) {
        // Keeps order and duplicates; an empty marker list emits an empty list.
        downstream.emit(
            value.map {
                it.calendarId
            },
        )
    }
}
