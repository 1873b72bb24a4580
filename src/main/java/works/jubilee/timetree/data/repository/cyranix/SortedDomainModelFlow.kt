/*
 * Exposes a flow of nullable label-entity lists as a flow of order-sorted label domain models. The
 * source is collected through a new SortedDomainModelCollector on every collect call.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.NorroTiaLabelEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel

internal class SortedDomainModelFlow(
    private val source: Flow<List<NorroTiaLabelEntity>?>,
) : Flow<List<NorroTiaLabelDomainModel>> {
    override suspend fun collect(collector: FlowCollector<List<NorroTiaLabelDomainModel>>) =
        source.collect(SortedDomainModelCollector(collector))
}
