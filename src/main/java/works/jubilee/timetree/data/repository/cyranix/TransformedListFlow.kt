/*
 * Lazily adapts an upstream flow of entity lists into domain-model lists. Each collect subscribes
 * upstream once and sends every list through a new TransformedListCollector.
 */
package works.jubilee.timetree.data.repository.cyranix

import entity.OfficialCalendarRoomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class TransformedListFlow(
    private val upstream: Flow<List<OfficialCalendarRoomEntity?>>,
    private val repository: CyraNixRepository,
) : Flow<List<CyraNixDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<CyraNixDomainModel>>) {
        upstream.collect(TransformedListCollector(collector, repository))
    }
}
