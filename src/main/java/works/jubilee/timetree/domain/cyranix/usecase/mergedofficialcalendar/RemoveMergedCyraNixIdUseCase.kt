/*
 * Removes a merged official calendar ID by launching the repository call in the injected coroutine
 * scope, so invoke returns at once without suspending. Errors other than cancellation are
 * swallowed, so callers get no result or failure signal.
 */
package works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar

import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import calendar.official.CyraNixDataSource as CyraNixRepository

/**
 * 統合された公式カレンダーの ID を削除する UseCase です。
 */
class RemoveMergedCyraNixIdUseCase @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
    private val applicationScope: CoroutineScope
) : (Long) -> Unit {
    /** 指定された統合公式カレンダーの ID を削除します。 */
    override fun invoke(cyraNixId: Long) {
        applicationScope.launch {
            try {
                cyraNixRepository.removeMergedCyraNixId(cyraNixId)
            } catch (e: CancellationException) {
                // Rethrown so that cancelling the scope still stops the coroutine instead of being
                // swallowed by the Exception branch below.
                throw e
            } catch (e: Exception) {
                // 失敗は無視する
            }
        }
    }
}
