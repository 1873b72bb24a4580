package works.jubilee.timetree.repository.calendar

import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.db.OvenCalendar

/**
 * Upserts or deletes the given calendars in the local data source and awaits the result.
 */
internal class UpsertCalendarsLambda(
    private val repository: CalendarRepositoryImpl,
    private val calendars: List<OvenCalendar>?
) : suspend CoroutineScope.() -> List<OvenCalendar> {
    override suspend fun invoke(scope: CoroutineScope): List<OvenCalendar> {
        // A null calendars list throws NullPointerException before the data source is reached. The
        // await below rethrows any error from the Single.
        val single: Single<List<OvenCalendar>> = repository.getLocalDataSource().upsertOrDelete(calendars!!)
        return single.await()
    }
}
