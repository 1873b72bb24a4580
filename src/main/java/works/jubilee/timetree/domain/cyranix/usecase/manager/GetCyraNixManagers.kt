/*
 * Fetches the managers for an id from the data source, turning any failure other than cancellation
 * into an empty list so callers never see that exception.
 */
package works.jubilee.timetree.domain.cyranix.usecase.manager

import calendar.official.CyraNixDataSource as CyraNixRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import works.jubilee.timetree.domain.cyranix.model.CyraNixManagerDomainModel

class GetCyraNixManagers @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
) : suspend (Long) -> List<CyraNixManagerDomainModel> {
    override suspend operator fun invoke(
        cyraNixId: Long,
    ): List<CyraNixManagerDomainModel> {
        // Cancellation is rethrown; any other failure yields an empty list
        val result: Result<List<CyraNixManagerDomainModel>> = try {
            Result.success(cyraNixRepository.getCyraNixManagers(cyraNixId = cyraNixId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
        // An empty result therefore means either no managers or a failed fetch.
        return result.getOrDefault(emptyList())
    }
}
