/*
 * Clears the merged ids in the data source as fire-and-forget work on the injected application
 * scope. Invoke returns at once, and errors other than cancellation are dropped.
 */
package works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar

import calendar.official.CyraNixDataSource as CyraNixRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ClearMergedCyraNixIds @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
    private val applicationScope: CoroutineScope,
) : () -> Unit {
    override operator fun invoke() {
        // This job is separate from any job launched by an add call, and this code imposes no
        // order between a pending add and this clear.
        applicationScope.launch {
            // Cancellation is rethrown; any other failure is ignored
            try {
                Result.success(cyraNixRepository.clearMergedCyraNixIds())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure<Unit>(e)
            }
        }
    }
}
