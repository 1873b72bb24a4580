/*
 * Serves importable calendar accounts by reading LocalCalendarDataSource and mapping each result
 * with toCalendarDisplayModel, in blocking and Single forms.
 */
package works.jubilee.timetree.model

import io.reactivex.Single
import javax.inject.Inject
import works.jubilee.timetree.data.repository.importablecalendar.LocalCalendarDataSource

public class ImportableCalendarRepository @Inject constructor(
    private val localDataSource: LocalCalendarDataSource,
) {

    /**
     * Blocks the calling thread until the Single from loadAllSingle completes; blockingGet
     * rethrows its error.
     */
    public fun loadAll(): List<CalendarAccount> =
        loadAllSingle().blockingGet()

    public fun loadWritable(): List<CalendarAccount> =
        localDataSource.loadWritable().map { it.toCalendarDisplayModel() }

    public fun loadAllSingle(): Single<List<CalendarAccount>> {
        return localDataSource.loadAll().map { calendars -> calendars.map { it.toCalendarDisplayModel() } }
    }

    /**
     * Null when the data source finds nothing for the id.
     */
    public fun load(calendarId: Long): CalendarAccount? =
        localDataSource.load(calendarId)?.toCalendarDisplayModel()
}
