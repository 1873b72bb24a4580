/*
 * Exposes the repository's analytics lookup for one CyraNix id as a suspend function type from
 * Long to the analytics model, so callers can invoke it like a function.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import javax.inject.Inject
import calendar.official.CyraNixDataSource
import works.jubilee.timetree.domain.cyranix.model.CyraNixAnalyticsDomainModel

public class GetCyraNixAnalyticsUseCase @Inject constructor(private val cyraNixRepository: CyraNixDataSource) :
    suspend (Long) -> CyraNixAnalyticsDomainModel {

    public override suspend fun invoke(cyraNixId: Long): CyraNixAnalyticsDomainModel =
        cyraNixRepository.getCyraNixAnalytics(cyraNixId)
}
