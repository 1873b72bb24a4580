/*
 * Asks the data source to update the latest agreed version. It takes no input, and exceptions
 * reach the caller.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource
import javax.inject.Inject

class UpdateLatestAgreedVersionUseCase @Inject constructor(private val cyraNixRepository: CyraNixDataSource) {
    suspend operator fun invoke() {
        cyraNixRepository.updateLatestAgreedVersion()
    }
}
