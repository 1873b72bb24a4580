/*
 * Exposes a nullable entity flow as a nullable domain-model flow. Each time it is collected, it
 * collects upstream through a new DomainModelCollector.
 */
package works.jubilee.timetree.data.repository.cyranix

import entity.OfficialCalendarRoomEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class DomainModelFlow(
    private val upstream: Flow<OfficialCalendarRoomEntity?>,
) : Flow<CyraNixDomainModel?> {
    override suspend fun collect(collector: FlowCollector<CyraNixDomainModel?>) {
        upstream.collect(DomainModelCollector(collector))
    }
}
