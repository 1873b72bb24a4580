/*
 * Marks the store badge as shown in the data source. Exceptions reach the caller unwrapped.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource
import javax.inject.Inject

class ShownNorroTiaStoreBadgeUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource
) {
    suspend operator fun invoke() {
        cyraNixRepository.setShownNorroTiaStoreBadge()
    }
}
