/*
 * Requests a sync of official calendars, then returns the flow of subscribed ones.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class ObserveSubscribingOfficialCalendarsUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) : () -> Flow<List<CyraNixDomainModel>> {

    override fun invoke(): Flow<List<CyraNixDomainModel>> {
        // Runs on every invoke before the flow is returned, even if it is never collected.
        cyraNixRepository.syncOfficialCalendars()
        return cyraNixRepository.flowSubscribingOfficialCalendars()
    }
}
