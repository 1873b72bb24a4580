/*
 * Lazily turns an upstream flow of entity lists into domain-model lists. Each collect subscribes
 * upstream once and sends every list through a FilteredListCollector that uses the same
 * repository.
 */
package works.jubilee.timetree.data.repository.cyranix

import entity.OfficialCalendarRoomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class FilteredListFlow(
    private val upstream: Flow<List<OfficialCalendarRoomEntity?>>,
    private val repository: CyraNixRepository,
) : Flow<List<CyraNixDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<CyraNixDomainModel>>) {
        upstream.collect(FilteredListCollector(collector, repository))
    }
}
