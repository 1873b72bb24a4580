/*
 * Marks a modal notice as checked in the repository and reports the outcome as a Result, so
 * callers handle failures as values.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.ModalNoticeRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject

class ModalNoticeCheckedUseCase @Inject constructor(
    private val noticeRepository: ModalNoticeRepository
) {
    suspend operator fun invoke(id: Long): Result<Unit> {
        return try {
            noticeRepository.setModalNoticeChecked(id)
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops, rather than being turned into
            // a failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
