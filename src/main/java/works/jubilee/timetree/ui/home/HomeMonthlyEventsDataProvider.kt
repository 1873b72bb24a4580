/*
 * Supplies a month grid's events and holiday dates as Flows, and splits events into stacked cells.
 * A shared reload signal, given one starting emission in each pipeline, re-runs both the holiday
 * and the event loads, and transformLatest cancels a running load whenever a newer signal or
 * calendar id arrives. For most calendars, events come from the instance cache with duplicate
 * cache ids removed. For calendar id -30, events are built from memorial instances loaded through
 * an Rx query plus official events, then merged and sorted.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableSet
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableSet
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.ZoneId
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.DateRange
import works.jubilee.timetree.core.datetime.toMonthlyRange
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.domain.OvenInstanceQuery
import works.jubilee.timetree.domain.tortanor.usecase.TortaNorUseCase
import works.jubilee.timetree.gridcalendar.model.CalendarEvent
import works.jubilee.timetree.gridcalendar.model.StackedEventCells
import works.jubilee.timetree.monthlyevents.EventSplitter
import works.jubilee.timetree.monthlyevents.MonthlyCalendarEventsDataProvider
import works.jubilee.timetree.repository.calendar.CalendarMonthlyEvent
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.ui.calendar.FetchHolidaysUseCase

/**
 * As a singleton, one reloadFlow is shared by every collector of this provider.
 */
@Singleton
class HomeMonthlyEventsDataProvider @Inject constructor(
    private val userSettingManager: UserSettingRepository,
    private val getOvenInstances: OvenInstanceQuery,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val homeMonthlyCalendarItemsCache: CalendarInstanceRepository,
    private val systemDefaultZoneId: Provider<ZoneId>,
    private val flowOfficialEventsUseCase: TortaNorUseCase,
    private val calendarDisplayState: CalendarState,
    private val fetchHolidays: FetchHolidaysUseCase,
    private val eventCellSplitter: EventSplitter,
) : MonthlyCalendarEventsDataProvider {

    /**
     * Has no replay or buffer, so an emit suspends until active collectors take it and is lost
     * when none collect; each pipeline therefore adds its own onStart emission to load once
     * without a reload.
     */
    private val reloadFlow = MutableSharedFlow<Unit>()

    /**
     * Runs the Rx query on the io scheduler, maps each result with the system default zone, sorts
     * with the CalendarMonthlyEvent comparator, and suspends until the list arrives.
     */
    private suspend fun loadOvenInstanceItems(
        context: Context,
        position: Int,
    ): ImmutableList<CalendarMonthlyEvent> {
        // The same special id that loadInstances checks before calling this method.
        val calendarId = -30L
        return try {
            getOvenInstances
                .execute(
                    OvenInstanceQuery.QueryParams(
                        context,
                        1,
                        position,
                        calendarId,
                        true,
                        false,
                    ),
                )
                .map { ovenInstance ->
                    CalendarMonthlyEvent.createCalendarItem(
                        context,
                        ovenInstance,
                        ZoneId.systemDefault(),
                    )
                }
                .sorted(CalendarMonthlyEvent.comparator())
                .toList()
                .subscribeOn(Schedulers.io())
                .await()
        } catch (e: CancellationException) {
            // Rethrown so that cancellation from transformLatest stops this load instead of being
            // swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            // Any other failure yields an empty list, so memorials are left out and the events
            // flow keeps running.
            emptyList<CalendarMonthlyEvent>()
        }.toImmutableList()
    }

    /**
     * Each reload restarts the holiday fetch for the calendar's days range, and an older
     * collection is cancelled.
     */
    override fun fetchHolidaysFlow(
        calendarDateRange: CalendarDateRange,
        filterRange: DateRange?,
    ): Flow<ImmutableSet<LocalDate>> {
        return reloadFlow
            .onStart {
                emit(Unit)
            }
            .transformLatest {
                // With a filterRange, only contained dates are kept: holidays {3rd, 20th} with a
                // range of 1st to 7th give {3rd}. A null filterRange passes the holidays through
                // unchanged.
                fetchHolidays.fetchHolidaysFlow(calendarDateRange.daysRange).map { holidays ->
                    filterRange?.let { range ->
                        withContext(appCoroutineDispatchers.computation) {
                            holidays
                                .filter { range.contains(it) }
                                .toImmutableSet()
                        }
                    } ?: holidays
                }.let {
                    emitAll(it)
                }
            }
    }

    override fun loadInstances(
        context: Context,
        position: Int,
        searchParameters: MonthlyCalendarEventsDataProvider.SearchParameters?,
    ): Flow<ImmutableList<CalendarEvent>> {
        // Emits the current group calendar id first and fails through requireNotNull if it is
        // null. After that, distinct group calendars are combined with reloads; combine waits for
        // a group calendar value, so its first output can repeat the starting id, and the load it
        // starts replaces the earlier one.
        val calendarIdFlow = calendarDisplayState.groupCalendarFlow
            .distinctUntilChanged()
            .map { it.calendarId }
            .combine(reloadFlow.onStart { emit(Unit) }) { calendarId, _ -> calendarId }
            .onStart { emit(requireNotNull(calendarDisplayState.groupCalendarId)) }
        // Zone and settings are read again on each id or reload, so later changes apply at the
        // next emission.
        return calendarIdFlow
            .transformLatest { calendarId ->
                val systemDefaultZoneId = systemDefaultZoneId.get()
                // Calendar id -30 shows memorial days and official events instead of cached instances
                if (calendarId != -30L) {
                    // Emits a single list per calendar id or reload; searchParameters, when
                    // present, become an EventFilter of keywords, attendees and labels.
                    flow {
                        val result = homeMonthlyCalendarItemsCache.loadInstancesAsync(
                            calendarId,
                            position,
                            searchParameters?.run {
                                EventFilter(
                                    keywords,
                                    attendees,
                                    labels,
                                )
                            },
                        ).let {
                            // distinctBy keeps the first item for each cacheId and drops later
                            // duplicates.
                            withContext(appCoroutineDispatchers.computation) {
                                it.distinctBy { item -> item.cacheId }
                            }
                        }
                        emit(result)
                    }.let {
                        emitAll(it)
                    }
                } else {
                    // The memorial list below is loaded once per emission and reused for every
                    // official-events update.
                    val cyraNixId = calendarDisplayState.cyraNixId
                    val memorialCalendarInstances = loadOvenInstanceItems(
                        context,
                        position,
                    )
                    // Epoch day 0 is 1970-01-01; adding position months and 15 days lands
                    // mid-month, so position 12 gives 1971-01-16. That date's monthly range bounds
                    // the official event items built below.
                    val monthlyRange = LocalDate.ofEpochDay(0)
                        .plusMonths(position.toLong())
                        .plusDays(15)
                        .toEpochDay()
                        .toMonthlyRange(
                            systemDefaultZoneId,
                            userSettingManager.firstDayOfWeek,
                        )
                    // Each emission of official events rebuilds the whole list from the memorials
                    // plus the events expanded from the models.
                    flowOfficialEventsUseCase
                        .executeMonthly(
                            cyraNixId,
                            position.toLong(),
                        )
                        .map { models ->
                            val memorials = memorialCalendarInstances.map { event ->
                                event.toCalendarItem(systemDefaultZoneId)
                            }
                            // Collects the items expanded from every model between the first and
                            // last of monthlyRange.
                            val nonRepeatedEvents = mutableListOf<CalendarEvent>()
                            models.forEach { model ->
                                nonRepeatedEvents.addAll(
                                    CalendarMonthlyEvent.createCalendarItems(
                                        context,
                                        cyraNixId,
                                        model,
                                        monthlyRange.first,
                                        monthlyRange.last,
                                        { it.toCalendarItem(systemDefaultZoneId) },
                                    ),
                                )
                            }
                            (memorials + nonRepeatedEvents)
                                .sortedWith(CalendarEvent.comparator)
                        }
                        .flowOn(appCoroutineDispatchers.computation)
                        .let {
                            emitAll(it)
                        }
                }
            }
            .mapLatest {
                it.toImmutableList()
            }
            .flowOn(appCoroutineDispatchers.computation)
    }

    /**
     * Suspends until the active collectors receive the signal, then restarts both the holiday and
     * event pipelines.
     */
    override suspend fun reload() {
        reloadFlow.emit(Unit)
    }

    override suspend fun splitEvents(
        events: List<CalendarEvent>,
        position: YearMonth,
        dateRange: DateRange,
        filterRange: DateRange?,
        maxStack: Int,
    ): StackedEventCells {
        // The result comes from the injected splitter, which receives every argument unchanged.
        return eventCellSplitter.invoke(events, position, dateRange, filterRange, maxStack)
    }
}
