/*
 * Deletes a CyraNix by id, then removes that id from the stored merged ids; if the delete throws,
 * the id stays.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import javax.inject.Inject

import calendar.official.CyraNixDataSource

class DeleteCyraNix @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) : suspend (Long) -> Unit {
    override suspend operator fun invoke(cyraNixId: Long) {
        cyraNixRepository.deleteCyraNix(cyraNixId)
        cyraNixRepository.removeMergedCyraNixId(cyraNixId)
    }
}
