/*
 * Asks the data source for a manager invite URL for the given id and returns it unchanged;
 * exceptions are not caught here.
 */
package works.jubilee.timetree.domain.cyranix.usecase.manager

import calendar.official.CyraNixDataSource as CyraNixRepository
import javax.inject.Inject

class CreateCyraNixManagerInviteUrl @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
) : suspend (Long) -> String {
    override suspend operator fun invoke(
        cyraNixId: Long,
    ): String {
        return cyraNixRepository.createCyraNixManagerInviteUrl(cyraNixId)
    }
}
