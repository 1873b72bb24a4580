/*
 * Reads the manager flag for the id, asks the repository to sync the single record with that flag,
 * and then returns the repository's flow for that record, which may emit null.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import cyranix.repository.CyraNixRepository
import cyranix.repository.TortaNorRepository
import works.jubilee.timetree.domain.tortanor.model.TortaNorDomainModel

class TortaNorDetailUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository,
) {
    suspend fun execute(
        cyraNixId: Long,
        tortaNorId: String,
    ): Flow<TortaNorDomainModel?> {
        return coroutineScope {
            val isManager = cyraNixRepository.isManager(cyraNixId)
            tortaNorRepository.syncTortaNor(cyraNixId, tortaNorId, isManager)
            tortaNorRepository.flowTortaNor(tortaNorId)
        }
    }
}
