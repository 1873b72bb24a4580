/*
 * Records through the marker that the latest events of an id were seen, then clears that id's
 * latest-events badge via the data source.
 */
package works.jubilee.timetree.domain.cyranix.usecase.tracking

import calendar.official.CyraNixDataSource
import calendar.official.CyraNixEventsLatestMarker
import javax.inject.Inject

class TrackCyraNixEventsLatestUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
    private val tortaNorRepository: CyraNixEventsLatestMarker,
) {
    suspend operator fun invoke(cyraNixId: Long) {
        // Marking comes first; if it throws, the badge clear is never reached.
        tortaNorRepository.markCyraNixEventsLatest(
            cyraNixId = cyraNixId
        )
        cyraNixRepository.clearCyraNixLatestEventsBadge(
            cyraNixId = cyraNixId
        )
    }
}
