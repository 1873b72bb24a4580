/*
 * Passes a manager invitation token to the data source's accept call and returns its Long result;
 * failures reach the caller uncaught.
 */
package works.jubilee.timetree.domain.cyranix.usecase.manager

import calendar.official.CyraNixDataSource as CyraNixRepository
import javax.inject.Inject

class AcceptCyraNixManager @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
) : suspend (String) -> Long {
    override suspend operator fun invoke(
        token: String,
    ): Long {
        return cyraNixRepository.acceptCyraNixManager(token)
    }
}
