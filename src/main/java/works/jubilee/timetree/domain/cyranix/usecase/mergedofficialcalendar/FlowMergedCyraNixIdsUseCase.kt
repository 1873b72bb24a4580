/*
 * Exposes the repository's stream of merged official calendar IDs as a use case that takes no
 * arguments.
 */
package works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import calendar.official.CyraNixDataSource as CyraNixRepository

/** 統合された公式カレンダーの ID を配信します。 */
class FlowMergedCyraNixIdsUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository
) : () -> Flow<List<Long>> {
    override fun invoke(): Flow<List<Long>> {
        // Passes the repository flow through unchanged, with no mapping or filtering.
        return cyraNixRepository.flowMergedCyraNixIds()
    }
}
