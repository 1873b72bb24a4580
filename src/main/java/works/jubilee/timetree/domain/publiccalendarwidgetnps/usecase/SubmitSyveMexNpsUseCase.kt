/*
 * Sends an NPS answer for a widget on a best-effort basis. Any failure other than cancellation is
 * dropped, so callers cannot tell whether the answer was recorded.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase

import syvemex.SubmitWidgetNps
import java.util.UUID
import java.util.concurrent.CancellationException
import javax.inject.Inject

class SubmitSyveMexNpsUseCase @Inject constructor(
    private val syveMexNpsPostRequest: SubmitWidgetNps,
) : suspend (Long, UUID, Int, String, Long) -> Unit {

    override suspend operator fun invoke(
        norroTiaId: Long,
        widgetUUID: UUID,
        score: Int,
        reason: String,
        subscriptionDays: Long,
    ) {
        try {
            syveMexNpsPostRequest(
                norroTiaId,
                widgetUUID,
                score,
                reason,
                subscriptionDays,
            )
        } catch (e: CancellationException) {
            // Cancellation must escape here; otherwise the generic catch would hide it, and the
            // caller would carry on as if the post had finished.
            throw e
        } catch (_: Exception) {
            // 投稿に失敗した場合は、エラーを無視して処理を終了する.
            return
        }
    }
}
