/*
 * Deletes a record by id, then removes that id from the merged ids; callable as a suspend function
 * of the id.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource as CyraNixRepository
import javax.inject.Inject

class DeleteCyraNixUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
) : suspend (Long) -> Unit {
    override suspend operator fun invoke(cyraNixId: Long) {
        cyraNixRepository.deleteCyraNix(cyraNixId)
        // Not reached if the delete throws.
        cyraNixRepository.removeMergedCyraNixId(cyraNixId)
    }
}
