/*
 * Marks the latest events for an id through one repository, then clears the latest-events badge
 * through another. The calls run in sequence, so an exception from the mark call skips the badge
 * clear.
 */
package works.jubilee.timetree.domain.cyranix.usecase.tracking

import javax.inject.Inject

import calendar.official.CyraNixDataSource as CyraNixRepository
import calendar.official.CyraNixEventsLatestMarker

class ClearCyraNixLatestEventsUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
    private val tortaNorRepository: CyraNixEventsLatestMarker,
) : suspend (Long) -> Unit {
    override suspend fun invoke(cyraNixId: Long) {
        tortaNorRepository.markCyraNixEventsLatest(cyraNixId)
        cyraNixRepository.clearCyraNixLatestEventsBadge(cyraNixId)
    }
}
