/*
 * Re-emits each domain model as a copy whose isDisplayMarketPlace comes from the repository's
 * check on that same model. A null value passes through as null, and the repository is not called
 * for it.
 */
package works.jubilee.timetree.data.repository.cyranix

import kotlinx.coroutines.flow.FlowCollector
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

internal class CalendarModelCopyCollector<T>(
    private val downstream: FlowCollector<CyraNixDomainModel?>,
    private val repository: CyraNixRepositoryImpl,
) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(
        (value as CyraNixDomainModel?)?.let {
            it.copy(
                isDisplayMarketPlace = repository.checkDisplayMarketPlace(it),
            )
        },
    )
}
