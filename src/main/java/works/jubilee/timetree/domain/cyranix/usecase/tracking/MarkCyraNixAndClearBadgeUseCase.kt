/*
 * Marks the given id through the data source and then clears its badge, awaiting each suspend call
 * in turn.
 */
package works.jubilee.timetree.domain.cyranix.usecase.tracking

import calendar.official.CyraNixDataSource
import javax.inject.Inject

class MarkCyraNixAndClearBadgeUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) {
    suspend operator fun invoke(cyraNixId: Long) {
        cyraNixRepository.markCyraNix(cyraNixId = cyraNixId)
        cyraNixRepository.clearCyraNixBadge(cyraNixId = cyraNixId)
    }
}
