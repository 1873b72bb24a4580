/*
 * Exposes the entity-list source as a flow of domain-model lists. Nothing runs until collect, and
 * each collect reads the source anew through a CalendarInvokeCollector built with the repository.
 */
package works.jubilee.timetree.data.repository.cyranix

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

// Collects the source flow through a CalendarInvokeCollector bound to the repository.
class MappedCalendarFlow(
    private val source: Flow<List<NorroTiaEntity>>,
    private val repo: CyraNixRepositoryImpl
) : Flow<List<CyraNixDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<CyraNixDomainModel>>) {
        source.collect(CalendarInvokeCollector(collector, repo))
    }
}
