/*
 * Loads the notice flow for one id and turns any load-time Exception into a flow of one null, so
 * callers always receive a Flow.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import app.cyranix.NorroTiaNoticeDomainModel
import calendar.official.NoticeRepository
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf

class LoadNorroTiaNoticeUseCase @Inject constructor(
    private val noticeRepository: NoticeRepository,
) {

    // Falls back to a flow emitting null when loading fails; cancellation is rethrown.
    suspend operator fun invoke(norroTiaId: Long): Flow<NorroTiaNoticeDomainModel?> {
        // Only the loadNotice call is guarded here, so errors raised later while the returned flow
        // is collected are not caught.
        return try {
            Result.success(noticeRepository.loadNotice(norroTiaId))
        } catch (e: CancellationException) {
            // This comes before the general catch because CancellationException is an Exception
            // and would otherwise become the null fallback.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }.getOrDefault(flowOf(null))
    }
}
