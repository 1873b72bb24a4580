/*
 * Wraps a flow of nullable entity lists so that collecting it yields domain-model lists. Each
 * collect subscribes to the source once, through a new CalendarListMappingCollector wrapping the
 * caller's collector.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.CyraNixEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class CalendarListMappingFlow(
    private val source: Flow<List<CyraNixEntity>?>,
    private val repository: CyraNixRepositoryImpl,
) : Flow<List<CyraNixDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<CyraNixDomainModel>>) =
        source.collect(CalendarListMappingCollector(collector, repository))
}
