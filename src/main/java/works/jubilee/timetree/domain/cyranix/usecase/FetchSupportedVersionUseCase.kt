/*
 * Triggers the data source's supported-version fetch through a suspend function type; it returns
 * nothing and does not catch exceptions.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource
import javax.inject.Inject

class FetchSupportedVersionUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) : suspend () -> Unit {

    override suspend fun invoke() {
        cyraNixRepository.fetchSupportedVersion()
    }
}
