/*
 * Syncs one tortaNorId in the caller's coroutine, then returns its flow. The isManager check on
 * cyraNixId is passed into the sync call.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import tortanor.CyraNixRepository
import tortanor.TortaNorRepository
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

class SyncTortaNorUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository
) {
    suspend fun execute(cyraNixId: Long, tortaNorId: String): Flow<TortaNorDomainModel?> {
        return coroutineScope {
            val isManager = cyraNixRepository.isManager(cyraNixId)
            // Suspends until syncing finishes; a failure throws out of execute before any flow is
            // returned.
            tortaNorRepository.syncTortaNor(cyraNixId, tortaNorId, isManager)
            tortaNorRepository.flowTortaNor(tortaNorId)
        }
    }
}
