package works.jubilee.timetree.activities.domain

import works.jubilee.timetree.domain.readmarker.ReadMarkerDomainModel
import xo.i_2
import xo.j_2

class CalendarIdFlow(
    private val upstream: i_2<List<ReadMarkerDomainModel>>,
) : i_2<List<Long>> {
    /**
     * Each upstream list of read markers is passed on as its calendar ids.
     */
    override suspend fun collect(collector: j_2<List<Long>>) {
        upstream.collect(
            CalendarIdCollector(
                collector,
            ),
        )
    }
}
