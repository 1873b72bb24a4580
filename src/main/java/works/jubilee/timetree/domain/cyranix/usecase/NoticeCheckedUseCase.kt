/*
 * Marks a regular notice as checked and wraps the outcome in a Result, turning ordinary exceptions
 * into failure values.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.NoticeRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject

class NoticeCheckedUseCase @Inject constructor(
    private val noticeRepository: NoticeRepository
) {
    suspend operator fun invoke(id: Long): Result<Unit> {
        return try {
            noticeRepository.setNoticeChecked(id)
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Rethrown so cancellation is not reported as failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
