/*
 * Records an id as merged in the data source without suspending the caller. The write is launched
 * on the injected application scope, so invoke returns before it finishes, and its outcome is
 * never reported back.
 */
package works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar

import calendar.official.CyraNixDataSource as CyraNixRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class AddMergedCyraNixId @Inject constructor(
    private val cyraNixRepository: CyraNixRepository,
    private val applicationScope: CoroutineScope,
) : (Long) -> Unit {
    override operator fun invoke(
        cyraNixId: Long,
    ) {
        // The launched job is neither returned nor awaited, so a caller cannot tell when or
        // whether the write completes.
        applicationScope.launch {
            // Cancellation is rethrown; any other failure is ignored
            try {
                Result.success(
                    cyraNixRepository.addMergedCyraNixId(
                        cyraNixId = cyraNixId,
                    )
                )
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Result.failure<Unit>(e)
            }
        }
    }
}
