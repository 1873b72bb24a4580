/*
 * Records the user's reaction to an NPS prompt by copying the survey model and upserting it. An
 * answer marks the row answered; a dismissal stamps the display time and pushes the next prompt
 * further out. Any exception other than cancellation is swallowed, so saving never fails the
 * caller.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase

import java.util.concurrent.CancellationException
import javax.inject.Inject
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.database.dao.NpsSurveyDao
import works.jubilee.timetree.domain.publiccalendarwidgetnps.model.SyveMexNpsDomainModel

class SaveNpsResponseUseCase @Inject constructor(
    private val dao: NpsSurveyDao,
    private val currentTimeProvider: DateTimeProvider,
) {
    suspend operator fun invoke(
        nps: SyveMexNpsDomainModel,
        answered: Boolean,
    ) {
        // Failures are ignored; cancellation is propagated.
        try {
            val updated = if (answered) {
                nps.copy(answered = true)
            } else {
                // The first dismissal (no displayedAt yet) reschedules to subscribedAt plus 21
                // days, and a later one to plus 35. Once now is past plus 35 days, the row is
                // marked answered so the prompt stops recurring.
                nps.copy(
                    displayedAt = currentTimeProvider.get(),
                    nextDisplayAt = computeDeadline(nps),
                    answered = currentTimeProvider.get() > nps.subscribedAt.plus(35, org.threeten.bp.temporal.ChronoUnit.DAYS),
                )
            }
            dao.upsert(updated.toEntity())
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation still stops the caller instead of being
            // swallowed.
            throw e
        } catch (e: Exception) {
        }
    }

    private fun computeDeadline(model: SyveMexNpsDomainModel): org.threeten.bp.Instant =
        if (model.displayedAt == null) {
            model.subscribedAt.plus(21, org.threeten.bp.temporal.ChronoUnit.DAYS)
        } else {
            model.subscribedAt.plus(35, org.threeten.bp.temporal.ChronoUnit.DAYS)
        }
}
