/*
 * Decorates a flow of nullable domain models. Collecting it collects the source through
 * CalendarModelCopyCollector, so each non-null item arrives with isDisplayMarketPlace recomputed.
 */
package works.jubilee.timetree.data.repository.cyranix

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class CalendarModelCopyFlow(
    private val source: Flow<CyraNixDomainModel?>,
    private val repository: CyraNixRepositoryImpl,
) : Flow<CyraNixDomainModel?> {
    override suspend fun collect(collector: FlowCollector<CyraNixDomainModel?>) =
        source.collect(CalendarModelCopyCollector(collector, repository))
}
