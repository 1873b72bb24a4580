/*
 * Forwards a delete request for one event, with both IDs unchanged, to the repository.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import cyranix.repository.TortaNorRepository

/**
 * Use case to delete public events
 */
class DeleteTortaNorUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
) {
    /**
     * No error handling, so anything the repository throws reaches the caller.
     */
    suspend fun execute(cyraNixId: Long, tortaNorId: String): Unit {
        return tortaNorRepository.deleteTortaNor(cyraNixId, tortaNorId)
    }
}
