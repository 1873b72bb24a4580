/*
 * Looks up the NPS survey that is eligible at the current time and maps it to the domain model.
 * Storage failures become null instead of an exception.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetnps.usecase

import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.database.dao.NpsSurveyDao
import works.jubilee.timetree.domain.publiccalendarwidgetnps.model.SyveMexNpsDomainModel
import java.util.concurrent.CancellationException
import javax.inject.Inject

class GetEligibleSyveMexNpsUseCase @Inject constructor(
    private val dao: NpsSurveyDao,
    private val currentTimeProvider: DateTimeProvider,
) : suspend () -> SyveMexNpsDomainModel? {

    override suspend operator fun invoke(): SyveMexNpsDomainModel? {
        return try {
            // The current time is passed as epoch milliseconds; when the DAO finds no row, the
            // result is also null.
            dao.getEligibleNps(currentTimeProvider.get().toEpochMilli())?.toDataClass()
        } catch (e: CancellationException) {
            // This is rethrown before the generic catch, so cancelling the caller's coroutine is
            // not turned into a null result.
            throw e
        } catch (_: Exception) {
            null
        }
    }
}
