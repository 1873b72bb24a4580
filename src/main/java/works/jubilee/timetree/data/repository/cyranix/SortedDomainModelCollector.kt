/*
 * Turns each upstream label list into domain models sorted by ascending order. A null list emits
 * an empty list.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.NorroTiaLabelEntity
import kotlinx.coroutines.flow.FlowCollector
import tortanor.mapper.toDomainModel
import works.jubilee.timetree.domain.cyranix.model.NorroTiaLabelDomainModel

internal class SortedDomainModelCollector<T>(
    private val downstream: FlowCollector<List<NorroTiaLabelDomainModel>>,
) : FlowCollector<T> {
    /**
     * Entities are sorted before they are mapped, because OrderComparator reads the order field on
     * the entity.
     */
    override suspend fun emit(value: T) = downstream.emit(
        (value as List<NorroTiaLabelEntity>?).orEmpty().sortedWith(OrderComparator()).map { it.toDomainModel() },
    )
}
