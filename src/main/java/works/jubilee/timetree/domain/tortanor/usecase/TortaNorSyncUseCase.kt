package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import cyranix.repository.CyraNixRepository
import cyranix.repository.TortaNorRepository

/**
 * 公式イベント同期ユースケース
 */
class TortaNorSyncUseCase @Inject constructor(
    private val tortaNorRepository: TortaNorRepository,
    private val cyraNixRepository: CyraNixRepository,
    private val applicationScope: CoroutineScope
) {
    fun execute(cyraNixId: Long, epochMonth: Long) {
        // Returns at once; the forced sync runs in applicationScope, so it outlives the caller and
        // its failures never reach the caller.
        applicationScope.launch {
            tortaNorRepository.syncOfficialEvents(
                cyraNixId = cyraNixId,
                targetMonth = epochMonth,
                isCalendarManager = cyraNixRepository.isManager(cyraNixId),
                forceSync = true
            )
        }
    }
}
