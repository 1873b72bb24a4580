/*
 * Lazily adapts an upstream flow of entity lists into domain-model lists. Each collect starts one
 * upstream collection that feeds a new ProcessedListCollector backed by the shared repository.
 */
package works.jubilee.timetree.data.repository.cyranix

import entity.OfficialCalendarRoomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class ProcessedListFlow(
    private val upstream: Flow<List<OfficialCalendarRoomEntity?>>,
    private val repository: CyraNixRepository,
) : Flow<List<CyraNixDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<CyraNixDomainModel>>) {
        upstream.collect(ProcessedListCollector(collector, repository))
    }
}
