/*
 * Reads importable calendars from the local data source and converts each domain model into
 * CalendarInfo with toCalendarModel. load returns null when the source has no calendar for the id.
 * loadAll blocks the calling thread on loadAllSingle until the Single emits, and loadWritable maps
 * each writable entry the same way.
 */
package works.jubilee.timetree.model

import app.calendar.importing.ImportableCalendarDomainModel
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import works.jubilee.timetree.core.core.lazy
import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource

@Singleton
class ImportableCalendarModel @Inject constructor(
    localDataSourceProvider: Provider<LocalImportableCalendarDataSource>
) {
    /**
     * Obtained from the provider through the imported lazy helper rather than at construction.
     */
    private val localDataSource: LocalImportableCalendarDataSource by lazy(localDataSourceProvider)

    private fun ImportableCalendarDomainModel.toCalendarModel(): CalendarInfo {
        return CalendarInfo(
            id,
            accountType,
            color,
            name,
            accountName,
            calendarDisplayName,
            calendarAccessLevel
        )
    }

    fun load(calendarId: Long): CalendarInfo? =
        localDataSource.load(calendarId)?.toCalendarModel()

    fun loadAll(): List<CalendarInfo> {
        return loadAllSingle().blockingGet()
    }

    fun loadAllSingle(): Single<List<CalendarInfo>> =
        localDataSource.loadAll().map { it.map { calendar -> calendar.toCalendarModel() } }

    fun loadWritable() =
        localDataSource.loadWritable().map { it.toCalendarModel() }

}
