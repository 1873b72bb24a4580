/*
 * Requests a sync for one id, then returns that item's flow with repeated equal values dropped.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.CyraNixDataSource
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel

class SyncAndObserveCyraNixUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixDataSource,
) : (Long) -> Flow<CyraNixDomainModel> {

    override fun invoke(cyraNixId: Long): Flow<CyraNixDomainModel> {
        // Sync runs at invoke time, before the flow is requested and regardless of whether it is
        // ever collected.
        cyraNixRepository.syncCyraNix(cyraNixId)
        return cyraNixRepository.flowCyraNix(cyraNixId = cyraNixId)
            .distinctUntilChanged()
    }
}
