/*
 * Requests a sync for each given id, then returns the official-calendars flow for those ids passed
 * through debounceWithFirst.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import works.jubilee.timetree.core.coroutines.debounceWithFirst
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class ObserveOfficialCalendarsUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) : (List<Long>) -> Flow<List<CyraNixDomainModel>> {

    override fun invoke(cyraNixIds: List<Long>): Flow<List<CyraNixDomainModel>> {
        // Syncs run when invoke is called, not when the flow is collected; an empty list triggers
        // no sync but still returns the flow.
        cyraNixIds.forEach { cyraNixId ->
            cyraNixRepository.syncCyraNix(cyraNixId)
        }
        return cyraNixRepository.flowOfficialCalendars(cyraNixIds)
            .debounceWithFirst(200L)
    }
}
