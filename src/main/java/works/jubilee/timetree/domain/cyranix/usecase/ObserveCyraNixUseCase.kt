/*
 * Triggers a sync of one record by id, then returns the data source's nullable flow of it with
 * consecutive duplicate emissions dropped.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource as CyraNixRepository
import javax.inject.Inject
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged

class ObserveCyraNixUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
) : (Long) -> Flow<CyraNixDomainModel?> {
    override operator fun invoke(cyraNixId: Long): Flow<CyraNixDomainModel?> {
        // Runs when invoke is called, not when the returned flow is collected.
        cyraNixRepository.syncCyraNix(cyraNixId)
        return cyraNixRepository.flowCyraNix(cyraNixId).distinctUntilChanged()
    }
}
