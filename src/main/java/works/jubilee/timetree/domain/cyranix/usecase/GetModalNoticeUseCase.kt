/*
 * Loads the modal notice for an id from the repository, turning any failure into null while
 * letting coroutine cancellation propagate.
 */
package works.jubilee.timetree.domain.cyranix.usecase

import app.cyranix.NorroTiaModalNoticeDomainModel
import calendar.official.ModalNoticeRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject

class GetModalNoticeUseCase @Inject constructor(
    private val noticeRepository: ModalNoticeRepository,
) {
    suspend operator fun invoke(norroTiaId: Long): NorroTiaModalNoticeDomainModel? = try {
        noticeRepository.loadModalNotice(norroTiaId)
    } catch (e: CancellationException) {
        throw e
    } catch (e: Exception) {
        null
    }
}
