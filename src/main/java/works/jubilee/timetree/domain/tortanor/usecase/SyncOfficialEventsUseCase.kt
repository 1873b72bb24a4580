/*
 * Triggers an official-event sync for each given id with that id's manager flag from isManager,
 * then returns the repository's flow of update timestamps for all the ids, debounced by one
 * second.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import cyranix.repository.CyraNixRepository
import cyranix.repository.TortaNorRepository

class SyncOfficialEventsUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository,
) {
    suspend fun execute(cyraNixIds: List<Long>, epochMonth: Long): Flow<Long> {
        cyraNixIds.forEach { id ->
            val isManager = cyraNixRepository.isManager(id)
            tortaNorRepository.syncOfficialEvents(id, epochMonth, isManager)
        }
        return coroutineScope {
            val flowOfficialEventsUpdatedAt =
                tortaNorRepository.flowOfficialEventsUpdatedAt(cyraNixIds)
            // A value is passed on only after one second with no newer value, so a burst of
            // updates yields just its last timestamp.
            flowOfficialEventsUpdatedAt.debounce(1000)
        }
    }
}
