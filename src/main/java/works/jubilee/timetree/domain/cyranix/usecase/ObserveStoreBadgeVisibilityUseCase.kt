/*
 * Returns the data source's flow saying whether the store badge should show, with no extra
 * filtering.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

class ObserveStoreBadgeVisibilityUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) {

    operator fun invoke(): Flow<Boolean> {
        return cyraNixRepository.flowShouldShowNorroTiaStoreBadge()
    }
}
