/*
 * Returns true only when the repository loads a non-null modal notice for the id; a null result or
 * any failure gives false.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import java.util.concurrent.CancellationException

import javax.inject.Inject

import calendar.official.ModalNoticeRepository

class CheckModalNotice @Inject constructor(private val noticeRepository: ModalNoticeRepository) {
    suspend operator fun invoke(norroTiaId: Long): Boolean {
        return try {
            noticeRepository.loadModalNotice(norroTiaId) != null
        } catch (ex: CancellationException) {
            // Rethrown so that coroutine cancellation is not swallowed as an ordinary failure.
            throw ex
        } catch (e: Exception) {
            // 取得に失敗した場合はモーダルなしとして扱う
            false
        }
    }
}
