/*
 * For every value it receives, calls the repository's recommend-fetch function on it and passes
 * the resulting request downstream.
 */
package works.jubilee.timetree.data.repository.cyranix

import app.entity.CyraNixEntity
import kotlinx.coroutines.flow.FlowCollector

internal class CalendarInvokeCollector<T>(
    private val downstream: FlowCollector<CyraNixRecommendListRequestDomainModel?>,
    private val repository: CyraNixRepositoryImpl,
) : FlowCollector<T> {
    /**
     * The function is taken from the repository again on each emit. A null value fails the
     * non-null cast and throws instead of emitting.
     */
    override suspend fun emit(value: T) = downstream.emit(
        repository.getFetchCyraNixRecommends()(
            value as List<CyraNixEntity>,
        ),
    )
}
