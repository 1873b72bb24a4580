/*
 * Syncs the notice for the given id through the modal notice repository and wraps the outcome in a
 * Result instead of throwing.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import calendar.official.ModalNoticeRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject

class SyncNoticeUseCase @Inject constructor(
    private val noticeRepository: ModalNoticeRepository,
) {
    suspend operator fun invoke(norroTiaId: Long): Result<Unit> {
        return try {
            noticeRepository.syncNotice(norroTiaId)
            Result.success(Unit)
        } catch (e: CancellationException) {
            // Cancellation propagates; any other exception becomes Result.failure.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
