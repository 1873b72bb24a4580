/*
 * Fetches a calendar by id and wraps its media content attach location flag in a Result, turning
 * any other exception into a failure.
 */
package works.jubilee.timetree.features.album.domain

import app.calendar2.CalendarRepository
import java.util.concurrent.CancellationException
import javax.inject.Inject

class FetchMediaContentAttachLocation @Inject constructor(
    private val calendarRepository: CalendarRepository
) : suspend (Long) -> Result<Boolean?> {
    override suspend operator fun invoke(calendarId: Long): Result<Boolean?> {
        return try {
            val calendar = calendarRepository.fetchCalendar(calendarId)
            // A null calendar still gives a success, carrying null rather than a failure.
            Result.success(calendar?.mediaContentAttachLocation)
        } catch (ex: CancellationException) {
            // Cancellation is propagated instead of being wrapped as a failure
            throw ex
        } catch (ex: Exception) {
            Result.failure(ex)
        }
    }
}
