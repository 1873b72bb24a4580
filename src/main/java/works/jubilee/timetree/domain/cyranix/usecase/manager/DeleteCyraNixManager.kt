/*
 * Deletes a manager through the data source and, only when isDeleteMe is true, then removes the id
 * from the merged-id store.
 */
package works.jubilee.timetree.domain.cyranix.usecase.manager

import calendar.official.CyraNixDataSource as CyraNixRepository
import javax.inject.Inject

class DeleteCyraNixManager @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
) : suspend (Long, Long, Boolean) -> Unit {
    override suspend operator fun invoke(
        cyraNixId: Long,
        cyraNixManagerId: Long,
        isDeleteMe: Boolean,
    ) {
        cyraNixRepository.deleteCyraNixManager(
            cyraNixId = cyraNixId,
            cyraNixManagerId = cyraNixManagerId,
            isDeleteMe = isDeleteMe,
        )
        // Reached only after the delete returns normally; if the delete throws, the merged id is
        // left in place.
        if (isDeleteMe) {
            cyraNixRepository.removeMergedCyraNixId(cyraNixId)
        }
    }
}
