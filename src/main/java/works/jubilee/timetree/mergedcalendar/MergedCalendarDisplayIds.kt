/*
 * Gathers the ids of calendars marked for display on the merged calendar, from two sources:
 * calendars from CalendarRepository and local importable calendars. Each source has blocking and
 * Flow variants, and the repository source also has a suspend variant. The Flow variants reload
 * whenever the matching CalendarEnabledStore's updateFlow emits, and they cancel any earlier load.
 * Every variant keeps only entries whose isDisplayedOnMergedCalendar is true, in source order.
 */
package works.jubilee.timetree.mergedcalendar

import app.calendar2.CalendarRepository
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import app.calendar.importing.ImportableCalendarDomainModel
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.repository.importablecalendar.LocalCalendarDataSource
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore
import works.jubilee.timetree.domain.calendar.CalendarDomainModel

/**
 * As a singleton, all injection sites share these two display-state stores.
 */
@Singleton
class MergedCalendarDisplayIds @Inject constructor(
    @Named("time_tree_merged_calendar_display_state")
    val timeTreeCalendarDisplayState: CalendarEnabledStore,
    @Named("local_merged_calendar_display_state")
    val localCalendarDisplayState: CalendarEnabledStore,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val calendarRepository: CalendarRepository,
    private val importableCalendarLocalDataSource: LocalCalendarDataSource,
) {

    suspend fun getDisplayOvenCalendarIds(): List<Long> =
        calendarRepository.loadAllAsync().filter { it.isDisplayedOnMergedCalendar }.map { it.id }

    /**
     * Blocks the calling thread, unlike the suspend variant above.
     */
    fun getDisplayOvenCalendarIdsSync(): List<Long> =
        calendarRepository.loadAllSync().filter { it.isDisplayedOnMergedCalendar }.map { it.id }

    fun getDisplayLocalCalendarIdsSync(): List<Long> =
        importableCalendarLocalDataSource.loadAllSync().filter { it.isDisplayedOnMergedCalendar }
            .map { it.id }

    fun getDisplayLocalCalendarsIdFlow(): Flow<List<Long>> = getLocalCalendarsFlow().map {
        it.filter { it.isDisplayedOnMergedCalendar }
            .map { it.id }
    }

    /**
     * flowOn moves the upstream loading, filtering and mapping onto the computation dispatcher,
     * while the collector keeps its own context.
     */
    fun getDisplayOvenCalendarIdsFlow(): Flow<List<Long>> =
        getOvenCalendarIdsFlow().map {
            it.filter { it.isDisplayedOnMergedCalendar }.map { it.id }
        }.flowOn(appCoroutineDispatchers.computation)

    // Switches to a fresh calendar flow each time the display state reports an update.
    fun getOvenCalendarIdsFlow(): Flow<List<CalendarDomainModel>> =
        timeTreeCalendarDisplayState.updateFlow.transformLatest {
            // Emits nothing until updateFlow emits once, and a new update cancels collection of
            // the previous repository flow.
            emitAll(calendarRepository.getAllCalendarsFlow())
        }

    // Reloads the local calendars each time the display state reports an update.
    fun getLocalCalendarsFlow(): Flow<List<ImportableCalendarDomainModel>> =
        localCalendarDisplayState.updateFlow.mapLatest {
            // A new update cancels any load still running, so only the latest list is emitted.
            importableCalendarLocalDataSource.loadAllAsync()
        }
}
