/*
 * Starts a background sync of one calendar's official events for a month, launched on the
 * application scope so callers return at once; invoke supplies the current month from the system
 * clock.
 */
package works.jubilee.timetree.domain.tortanor.usecase

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalDate
import works.jubilee.timetree.core.datetime.toEpochMonth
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
    /**
     * Syncs the calendar's current month (system zone); the callers that hold no month call this.
     */
    operator fun invoke(cyraNixId: Long) = execute(cyraNixId, LocalDate.now().toEpochMonth.toLong())

    /**
     * Not suspending: the manager check and the sync both run inside the launched coroutine, so
     * their failures reach that scope, not the caller.
     */
    fun execute(cyraNixId: Long, epochMonth: Long) {
        applicationScope.launch {
            // Unlike the monthly batch sync, this passes ignoreSuppressed = true and looks up
            // isManager on each call.
            tortaNorRepository.syncOfficialEvents(
                cyraNixId = cyraNixId,
                epochMonth = epochMonth,
                isManager = cyraNixRepository.isManager(cyraNixId),
                ignoreSuppressed = true
            )
        }
    }
}
