/*
 * Turns a flow of nullable entities into nullable domain models by collecting the source through
 * CyraNixMappingCollector. That collector applies toOfficialCalendarDomainModel, and null entities
 * stay null.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.CyraNixEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class CyraNixMappingFlow(
    private val source: Flow<CyraNixEntity?>,
) : Flow<CyraNixDomainModel?> {
    override suspend fun collect(collector: FlowCollector<CyraNixDomainModel?>) =
        source.collect(CyraNixMappingCollector(collector))
}
