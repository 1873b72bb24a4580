/*
 * Sends a page view only when getCyraNix returns an entity whose isManager and isDisabled are both
 * false. Otherwise nothing is sent and nothing is reported.
 */
package works.jubilee.timetree.domain.cyranix.usecase.tracking

import javax.inject.Inject

import calendar.official.CyraNixDataSource as CyraNixRepository

class PageViewCyraNixUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
) : suspend (Long) -> Unit {
    override suspend fun invoke(cyraNixId: Long) {
        cyraNixRepository.getCyraNix(cyraNixId)?.takeIf {
            !it.isManager && !it.isDisabled
        }?.let {
            cyraNixRepository.pvCyraNix(cyraNixId)
        }
    }
}
