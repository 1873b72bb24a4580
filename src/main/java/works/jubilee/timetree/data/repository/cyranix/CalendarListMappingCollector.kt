/*
 * Converts each emitted entity list to domain models through the repository and sends them
 * downstream.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.CyraNixEntity
import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class CalendarListMappingCollector<T>(
    private val downstream: FlowCollector<List<CyraNixDomainModel>>,
    private val repository: CyraNixRepositoryImpl,
) : FlowCollector<T> {
    /**
     * A null list is handed to the mapper as an empty list instead of failing the cast.
     */
    override suspend fun emit(value: T) = downstream.emit(
        repository.toCyraNixDomainModels((value as List<CyraNixEntity>?).orEmpty()),
    )
}
