/*
 * Asks the calendar repository to change the media content attach-location setting of a calendar,
 * and wraps the calendar it returns (possibly null), or any exception, in a Result.
 */
package works.jubilee.timetree.features.album.domain

import app.calendar2.CalendarRepository
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import java.util.concurrent.CancellationException
import javax.inject.Inject

class UpdateAttachLocationUseCase @Inject constructor(
    private val calendarRepository: CalendarRepository,
) : suspend (Long, Boolean) -> Result<CalendarDomainModel?> {
    override suspend operator fun invoke(
        calendarId: Long,
        mediaContentAttachLocation: Boolean,
    ): Result<CalendarDomainModel?> {
        return try {
            Result.success(
                calendarRepository.updateMediaContentAttachLocation(
                    calendarId,
                    mediaContentAttachLocation,
                ),
            )
        } catch (e: CancellationException) {
            // Cancellation is rethrown, not wrapped, so coroutine cancellation still reaches the
            // caller.
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
