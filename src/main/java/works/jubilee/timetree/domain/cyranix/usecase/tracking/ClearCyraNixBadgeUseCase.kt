/*
 * Clears the badge for an id by calling markCyraNix and then clearCyraNixBadge on the same
 * repository. If the first call throws, the clear is skipped.
 */
package works.jubilee.timetree.domain.cyranix.usecase.tracking

import javax.inject.Inject

import calendar.official.CyraNixDataSource as CyraNixRepository

class ClearCyraNixBadgeUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
) : suspend (Long) -> Unit {
    override suspend fun invoke(cyraNixId: Long) {
        cyraNixRepository.markCyraNix(cyraNixId)
        cyraNixRepository.clearCyraNixBadge(cyraNixId)
    }
}
