/*
 * For each upstream entity list, calls the repository's nearby-list function with the list, the
 * filter values and the fixed coordinates, then forwards the result.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.CyraNixEntity
import app.cyranix.NorroTiaFilter
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class NearbyCalendarCollector<T>(
    private val downstream: FlowCollector<List<CyraNixDomainModel>>,
    private val repository: CyraNixRepositoryImpl,
    private val filterGroup: List<NorroTiaFilter>,
    private val latitude: Double,
    private val longitude: Double,
) : FlowCollector<T> {
    /**
     * filterGroup is reduced to each NorroTiaFilter's value, in the same order, before the call. A
     * null list throws at the non-null cast.
     */
    override suspend fun emit(value: T) = downstream.emit(
        repository.getFetchNearbyNorroTiaList()(
            (value as List<CyraNixEntity>),
            filterGroup.map { it.value },
            latitude,
            longitude,
        ),
    )
}
