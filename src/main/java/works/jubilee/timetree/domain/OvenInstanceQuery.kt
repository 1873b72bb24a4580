/*
 * Collects the calendar instances of one day, week or month from three sources: oven calendar
 * events expanded into instances, memorialdays converted into instances, and local calendar
 * instances. There are two parallel entry points: executeAsync awaits suspend repository calls and
 * runs filtering on the computation dispatcher, while execute wraps a blocking merge of repository
 * Observables in a deferred callable. Both first fold QueryParams.calendarId into the id lists of
 * the params, which are changed in place. Then they turn mode and position into millisecond bounds
 * in the provided zone and in UTC, and finally query each source with those bounds. QueryParams
 * carries all inputs, and its two constructors decide whether calendarId takes part and whether
 * loaded events are cached.
 */
package works.jubilee.timetree.domain

import android.content.Context
import app.calendar4.CalendarPositions
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import kotlinx.coroutines.withContext
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.EpochRangeCalculator
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.Memorialday
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.event.EventRepository2
import works.jubilee.timetree.repository.event.matchesEvent
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.util.toOvenInstance

/**
 * Injected as one shared instance; the repositories and the merged calendar model are reached
 * through Provider.get() at the point of each query, while the time zone is fetched again for
 * every bound computed.
 */
@Singleton
class OvenInstanceQuery @Inject constructor(
        private val userSettingManager: UserSettingRepository,
        private val dateTimeZoneProvider: Provider<DateTimeZone>,
        private val eventRepository: Provider<EventRepository2>,
        private val memorialdayRepository: Provider<MemorialDayRepository>,
        private val localEventRepository: Provider<EventRepository>,
        private val mergedCalendarModel: Provider<MergedCalendarModel>,
        private val appCoroutineDispatchers: AppCoroutineDispatchers,
        private val calendarMonthlyDivider: EpochRangeCalculator
) : ObservableUseCase2<OvenInstanceQuery.QueryParams, OvenInstance> {

    /**
     * Suspends through the three loads one after another, so the result list always holds oven
     * instances first, then memorialdays, then local instances; an empty id list or a disabled
     * memorialday flag contributes an empty part instead of a repository call.
     */
    suspend fun executeAsync(params: QueryParams): List<OvenInstance> {
        params.calendarId?.let { calId ->
            when (calId) {
                -30L -> {
                    // Clears the oven ids so only local ids and memorialdays can produce results;
                    // with the calendarId constructor the local list is also empty, leaving
                    // memorialdays as the only source.
                    params.ovenCalendarIds.clear()
                }
                -20L -> {
                    // Appends the displayed oven and local ids of the merged calendar model to the
                    // lists already present; since the lists live on params, running again with
                    // the same object appends them a second time.
                    params.ovenCalendarIds += mergedCalendarModel.get().displayOvenCalendarIdList
                    params.localCalendarIds += mergedCalendarModel.get().displayLocalCalendarIdList
                }
                else -> {
                    // Any other id is treated as a single oven calendar id.
                    params.ovenCalendarIds.add(calId)
                }
            }
        }

        /**
         * Resolve the period's bounds in the local time zone and in UTC.
         */
        val queryStartAtBase: Long
        // The local-zone bounds drive the oven and local event queries, while the UTC pair is used
        // only for memorialdays.
        val queryEndAtBase: Long
        val rangeInUtc: Pair<Long, Long>
        // Any mode other than daily or weekly, including MODE_MONTHLY and unknown values, falls
        // through to the monthly layout; weekly and monthly positions also depend on the user's
        // first day of week.
        when (params.mode) {
            QueryParams.MODE_DAILY -> {
                CalendarPositions.CalendarDay(params.position).let {
                    queryStartAtBase = it.getMillisOfStart(dateTimeZoneProvider.get())
                    queryEndAtBase = it.getMillisOfEnd(dateTimeZoneProvider.get())
                    rangeInUtc = it.let {
                        it.getMillisOfStart(DateTimeZone.UTC) to it.getMillisOfEnd(DateTimeZone.UTC)
                    }
                }
            }
            QueryParams.MODE_WEEKLY -> {
                CalendarPositions.WeeklyInfo(params.position, userSettingManager.firstDayOfWeek).let {
                    queryStartAtBase = it.getMillisOfStart(dateTimeZoneProvider.get())
                    queryEndAtBase = it.getMillisOfEnd(dateTimeZoneProvider.get())
                    rangeInUtc = it.let {
                        it.getMillisOfStart(DateTimeZone.UTC) to it.getMillisOfEnd(DateTimeZone.UTC)
                    }
                }
            }
            else -> {
                CalendarPositions.MonthlyInfo(params.position, userSettingManager.firstDayOfWeek).let {
                    queryStartAtBase = it.getMillisOfStart(dateTimeZoneProvider.get())
                    queryEndAtBase = it.getMillisOfEnd(dateTimeZoneProvider.get())
                    rangeInUtc = it.let {
                        it.getMillisOfStart(DateTimeZone.UTC) to it.getMillisOfEnd(DateTimeZone.UTC)
                    }
                }
            }
        }

        /**
         * Create [org.joda.time.LocalDate] instances to represent this query's start/end dates.
         */
        val queryStartDate = LocalDate(queryStartAtBase, dateTimeZoneProvider.get())
        // Both dates are taken in the provided zone so that event expansion works on the same
        // local days as the millisecond bounds.
        val queryEndDate = LocalDate(queryEndAtBase, dateTimeZoneProvider.get())

        val expandedOvenEvents = rawQueryOvenEvents(params, queryStartDate, queryEndDate, queryStartAtBase, queryEndAtBase)

        val expandedMemorialday = rawQueryMemorialday(params, rangeInUtc)

        val localEvents = rawQueryLocalEvents(params, queryStartAtBase, queryEndAtBase)

        val resultList = (expandedOvenEvents + expandedMemorialday + localEvents)
        return resultList
    }

    /**
     * Loads the instances of the local calendars in the given period.
     */
    private suspend fun rawQueryLocalEvents(params: QueryParams, queryStartAtBase: Long, queryEndAtBase: Long): List<OvenInstance> {
        // No local calendar ids means no repository call at all.
        return if (params.localCalendarIds.isEmpty()) {
            emptyList()
        } else {
            localEventRepository.get().loadByTermAsync(
                    params.localCalendarIds,
                    queryStartAtBase,
                    queryEndAtBase
            )
        }
    }

    /**
     * Loads the memorialdays in the given UTC range and converts the shown ones into instances.
     */
    private suspend fun rawQueryMemorialday(params: QueryParams, rangeInUtc: Pair<Long, Long>): List<OvenInstance> {
        // Memorialdays are loaded only when requested; the two user settings then pick which kinds
        // survive.
        return if (params.includeMemorialday) {
            val memorialdays: List<Memorialday> = memorialdayRepository.get()
                    .loadMemorialdaysInTermAsync(
                            rangeInUtc.first,
                            rangeInUtc.second
                    )
            // The load finishes first and only the filter and conversion run on the computation
            // dispatcher. A non-work day is kept when holidays are shown and a work day when
            // annual events are shown, so with both settings off the list comes back empty even
            // though it was loaded.
            withContext(this@OvenInstanceQuery.appCoroutineDispatchers.computation) {
                memorialdays.asSequence().filter {
                    (userSettingManager.isShowHolidayEvent && !it.workDay)
                            || (userSettingManager.isShowAnnualEvent && it.workDay)
                }.map {
                    it.toOvenInstance(params.context, "")
                }.toList()
            }
        } else {
            emptyList()
        }
    }

    /**
     * Loads the events of the oven calendars and expands them into instances of the period.
     */
    private suspend fun rawQueryOvenEvents(
            params: QueryParams,
            queryStartDate: LocalDate,
            queryEndDate: LocalDate,
            queryStartAtBase: Long,
            queryEndAtBase: Long
    ): List<OvenInstance> {
        // Skips both the load and the expansion when no oven calendar id is left after
        // normalization.
        return if (params.ovenCalendarIds.isEmpty()) {
            emptyList()
        } else {
            // In monthly mode the loading range comes from the epoch range calculator and can
            // differ from the visible bounds; otherwise it equals them.
            val (startAt: Long, endAt: Long) = resolveQueryRange(params, queryStartAt = queryStartAtBase, queryEndAt = queryEndAtBase)
            val ovenEvents: List<OvenEvent> = eventRepository.get().loadByTermAsync(
                    params.ovenCalendarIds,
                    startAt,
                    endAt,
                    params.enableSaveCache
            )
            // Filtering and expansion into instances run on the computation dispatcher after the
            // repository has returned.
            withContext(appCoroutineDispatchers.computation) {
                ovenEvents.expandOvenEvents(queryStartDate, queryEndDate, params, queryStartAtBase, queryEndAtBase)
            }
        }
    }

    /**
     * Nothing runs until subscription; the whole query then runs and blocks on the subscribing
     * thread, and the finished list is re-emitted one instance at a time.
     */
    override fun execute(params: QueryParams): Observable<OvenInstance> {
        return Observable.fromCallable<List<OvenInstance>> { queryInstances(params, this) }.flatMapIterable { it }
    }

    /**
     * Same steps as executeAsync, reaching the collaborators through the passed query, which the
     * only call shown here sets to this.
     */
    private fun queryInstances(params: QueryParams, query: OvenInstanceQuery): List<OvenInstance> {
        params.calendarId?.let { calId ->
            when (calId) {
                -30L -> {
                    params.ovenCalendarIds.clear()
                }
                -20L -> {
                    params.ovenCalendarIds += query.mergedCalendarModel.get().displayOvenCalendarIdList
                    params.localCalendarIds += query.mergedCalendarModel.get().displayLocalCalendarIdList
                }
                else -> {
                    params.ovenCalendarIds.add(calId)
                }
            }
        }

        /**
         * Resolve the period's bounds in the local time zone and in UTC.
         */
        val queryStartAtBase: Long
        val queryEndAtBase: Long
        val rangeInUtc: Pair<Long, Long>
        when (params.mode) {
            QueryParams.MODE_DAILY -> {
                CalendarPositions.CalendarDay(params.position).let {
                    queryStartAtBase = it.getMillisOfStart(query.dateTimeZoneProvider.get())
                    queryEndAtBase = it.getMillisOfEnd(query.dateTimeZoneProvider.get())
                    rangeInUtc = it.let {
                        it.getMillisOfStart(DateTimeZone.UTC) to it.getMillisOfEnd(DateTimeZone.UTC)
                    }
                }
            }
            QueryParams.MODE_WEEKLY -> {
                CalendarPositions.WeeklyInfo(params.position, query.userSettingManager.firstDayOfWeek).let {
                    queryStartAtBase = it.getMillisOfStart(query.dateTimeZoneProvider.get())
                    queryEndAtBase = it.getMillisOfEnd(query.dateTimeZoneProvider.get())
                    rangeInUtc = it.let {
                        it.getMillisOfStart(DateTimeZone.UTC) to it.getMillisOfEnd(DateTimeZone.UTC)
                    }
                }
            }
            else -> {
                CalendarPositions.MonthlyInfo(params.position, query.userSettingManager.firstDayOfWeek).let {
                    queryStartAtBase = it.getMillisOfStart(query.dateTimeZoneProvider.get())
                    queryEndAtBase = it.getMillisOfEnd(query.dateTimeZoneProvider.get())
                    rangeInUtc = it.let {
                        it.getMillisOfStart(DateTimeZone.UTC) to it.getMillisOfEnd(DateTimeZone.UTC)
                    }
                }
            }
        }

        /**
         * Create [org.joda.time.LocalDate] instances to represent this query's start/end dates.
         */
        val queryStartDate = LocalDate(queryStartAtBase, query.dateTimeZoneProvider.get())
        val queryEndDate = LocalDate(queryEndAtBase, query.dateTimeZoneProvider.get())

        // Only builds the oven Observable; the repository work it stands for is subscribed to by
        // the merge below.
        val ovenEvents: Observable<OvenInstance> = query.queryOvenEvents(queryStartDate, queryEndDate, params,
                queryStartAtBase, queryEndAtBase)
        // Merge subscribes to all three sources at once and interleaves their items, so unlike
        // executeAsync the order of sources in the result is not fixed when they emit
        // asynchronously.
        val allEvents = Observable.merge(
                ovenEvents,
                query.queryMemorialdayEvents(rangeInUtc, params),
                query.queryLocalEvents(params, queryStartAtBase, queryEndAtBase)
        )

        // Waits until every merged source completes; an error from any source ends the wait and is
        // rethrown by blockingGet.
        return allEvents.toList().blockingGet()
    }

    private fun queryLocalEvents(params: QueryParams, queryStartAtBase: Long, queryEndAtBase: Long): Observable<OvenInstance> {
        // An empty local id list yields an Observable that completes at once with no items.
        return if (params.localCalendarIds.isNotEmpty()) {
            localEventRepository.get().loadByTerm(
                    params.localCalendarIds,
                    queryStartAtBase,
                    queryEndAtBase
            )
        } else {
            Observable.empty()
        }
    }

    private fun queryMemorialdayEvents(rangeInUtc: Pair<Long, Long>, params: QueryParams): Observable<OvenInstance> {
        // Repeats the memorialday filter of the suspend path on the stream: for example, a work
        // day with annual events hidden is dropped whatever the holiday setting is.
        return if (params.includeMemorialday) {
            val memorialdays: Observable<Memorialday> = memorialdayRepository.get().loadMemorialdaysInTerm(
                    rangeInUtc.first,
                    rangeInUtc.second
            )

            memorialdays.filter {
                (userSettingManager.isShowHolidayEvent && !it.workDay)
                        || (userSettingManager.isShowAnnualEvent && it.workDay)
            }.map {
                it.toOvenInstance(params.context, "")
            }
        } else {
            Observable.empty()
        }
    }

    /**
     * Stream counterpart of rawQueryOvenEvents, using the same loading range and the same filter
     * chain.
     */
    private fun queryOvenEvents(
            queryStartDate: LocalDate,
            queryEndDate: LocalDate,
            params: QueryParams,
            queryStartAtBase: Long,
            queryEndAtBase: Long
    ): Observable<OvenInstance> {
        return if (params.ovenCalendarIds.isNotEmpty()) {
            val (startAt: Long, endAt: Long) = resolveQueryRange(params, queryStartAt = queryStartAtBase, queryEndAt = queryEndAtBase)

            val ovenEvents: Observable<OvenEvent> = eventRepository.get().loadByTerm(
                    params.ovenCalendarIds,
                    startAt,
                    endAt,
                    params.enableSaveCache
            )

            // An event passes when it overlaps the visible bounds strictly: with bounds 1000 to
            // 2000, an event whose queryStartAt is 2000 or whose queryEndAt is 1000 is dropped. In
            // monthly mode every loaded event passes this check. Birthdays are then removed unless
            // requested, the optional event filter is applied, and each remaining event is
            // expanded into its instances between the two local dates.
            ovenEvents
                    .filter { it.queryStartAt < queryEndAtBase && it.queryEndAt > queryStartAtBase || params.mode == QueryParams.MODE_MONTHLY }
                    .filter { params.includeBirthday || !it.isBirthday }
                    .filter { event -> matchesEventFilter(params, event) }
                    .flatMapIterable {
                        it.toInstances(queryStartDate, queryEndDate, dateTimeZoneProvider.get())
                    }
        } else {
            Observable.empty()
        }
    }

    /**
     * A missing filter accepts every event; otherwise the result of matchesEvent decides.
     */
    private fun matchesEventFilter(params: QueryParams, event: OvenEvent): Boolean {
        params.eventFilter?.let { ef ->
            if (!ef.matchesEvent(event)) {
                return false
            }
        }
        return true
    }

    /**
     * Monthly mode asks the calculator for a range from the position, the value 2 and the first
     * day of week, and keeps the second and third parts of the returned triple as start and end;
     * other modes return the given bounds unchanged.
     */
    private fun resolveQueryRange(params: QueryParams, queryStartAt: Long, queryEndAt: Long): Pair<Long, Long> {
        val (startAt, endAt) = if (params.mode == QueryParams.MODE_MONTHLY) {
            calendarMonthlyDivider.getEpochMillisRange(
                    params.position.toLong(),
                    2,
                    userSettingManager.firstDayOfWeek
            ).let {
                it.second to it.third
            }
        } else {
            queryStartAt to queryEndAt
        }
        return Pair(startAt, endAt)
    }

    /**
     * List counterpart of the filter chain in queryOvenEvents, applying the same overlap, birthday
     * and event filter checks in the same order before expanding each event into instances.
     */
    private fun List<OvenEvent>.expandOvenEvents(
            queryStartDate: LocalDate,
            queryEndDate: LocalDate,
            params: QueryParams,
            queryStartAtBase: Long,
            queryEndAtBase: Long
    ) =
            this.filter { it.queryStartAt < queryEndAtBase && it.queryEndAt > queryStartAtBase || params.mode == QueryParams.MODE_MONTHLY }
                    .filter { params.includeBirthday || !it.isBirthday }
                    .filter { event -> matchesEventFilter(params, event) }
                    .flatMap { it.toInstances(queryStartDate, queryEndDate, dateTimeZoneProvider.get()) }

    /**
     * Holds the inputs of one query. The id lists are mutable because both query paths add to or
     * clear them before loading, and each constructor gives them their own ArrayList so the
     * caller's lists are never changed.
     */
    class QueryParams {
        /**
         * Context used to convert memorialdays into instances.
         */
        val context: Context
        /**
         * Operational mode
         */
        val mode: Int
        /**
         * Calendar position the operation is performed at.
         */
        val position: Int
        /**
         * Calendar ids to be queried. (from oven)
         */
        val ovenCalendarIds: MutableList<Long>
        /**
         * Calendar ids to be queried. (from local)
         */
        val localCalendarIds: MutableList<Long>
        /**
         * Whether to include memorialdays or not.
         */
        val includeMemorialday: Boolean
        /**
         * Whether to include birthday events or not.
         */
        val includeBirthday: Boolean
        /**
         * Whether the event repository should save the loaded events to its cache.
         */
        val enableSaveCache: Boolean
        /**
         * (Optional) Filter query results.
         */
        val eventFilter: EventFilter?

        /**
         * Calendar id to query; `null` when the calendar id lists are given directly.
         */
        val calendarId: Long?

        companion object {
            /**
             * Operational mode: Monthly.
             */
            const val MODE_MONTHLY = 1
            /**
             * Operational mode: Weekly.
             */
            const val MODE_WEEKLY = 2
            /**
             * Operational mode: Daily.
             */
            const val MODE_DAILY = 3
        }

        /**
         * Takes the id lists directly: calendarId is null, so no normalization happens, and the
         * loaded events are never saved to the cache.
         */
        constructor(
                context: Context,
                mode: Int,
                position: Int,
                ovenCalendarIds: List<Long>,
                localCalendarIds: List<Long>,
                includeMemorialday: Boolean,
                includeBirthday: Boolean,
                eventFilter: EventFilter? = null
        ) {
            this.context = context
            this.mode = mode
            this.position = position
            this.includeMemorialday = includeMemorialday
            this.includeBirthday = includeBirthday
            this.eventFilter = eventFilter
            // Copies the given lists, so later normalization or clearing touches only these
            // copies.
            this.ovenCalendarIds = ArrayList(ovenCalendarIds)
            this.localCalendarIds = ArrayList(localCalendarIds)

            this.calendarId = null
            this.enableSaveCache = false
        }

        /**
         * Starts from empty id lists that normalization fills from calendarId: a regular id
         * becomes the only oven id, and the two special values either clear the oven list or fill
         * both lists from the merged calendar model.
         */
        constructor(
                context: Context,
                mode: Int,
                position: Int,
                calendarId: Long,
                includeMemorialday: Boolean,
                includeBirthday: Boolean,
                eventFilter: EventFilter? = null
        ) {
            this.context = context
            this.mode = mode
            this.position = position
            this.includeMemorialday = includeMemorialday
            this.includeBirthday = includeBirthday
            this.eventFilter = eventFilter

            this.ovenCalendarIds = ArrayList()
            this.localCalendarIds = ArrayList()
            this.calendarId = calendarId
            // Cache saving is turned on only for monthly queries, for example false when mode is
            // MODE_WEEKLY.
            this.enableSaveCache = mode == MODE_MONTHLY
        }
    }
}
