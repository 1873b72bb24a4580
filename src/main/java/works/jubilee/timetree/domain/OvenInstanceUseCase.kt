/*
 * Builds the list of calendar instances to show for one page of a monthly, weekly or daily view.
 * It first turns an optional single calendar id into the oven and local id lists, then works out
 * the page's time window in the user's zone and in UTC. Three sources feed the result: oven events
 * (filtered and expanded into instances), memorial days, and local events. `execute` gives the Rx
 * path and `executeAsync` gives the coroutine path, and both follow the same steps. Both paths
 * change the `QueryParams` id lists in place.
 */
package works.jubilee.timetree.domain

import android.content.Context
import io.reactivex.Observable
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.withContext
import org.joda.time.DateTimeZone
import org.joda.time.LocalDate
import works.jubilee.timetree.constant.CalendarUtils
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.toInstances
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.repository.event.EventFilterMatcher
import works.jubilee.timetree.repository.event.EventRepository
import works.jubilee.timetree.repository.event.LocalEventRepository
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.util.toOvenInstance

/**
 * Repositories and the merged model are injected as `Provider`s, so each is resolved with `get()`
 * only when a query actually needs it.
 */
class OvenInstanceUseCase @Inject constructor(
        internal val userSettingManager: UserSettingRepository,
        internal val dateTimeZoneProvider: Provider<DateTimeZone>,
        private val eventRepository: Provider<EventRepository>,
        private val memorialdayRepository: Provider<MemorialDayRepository>,
        private val localEventRepository: Provider<LocalEventRepository>,
        private val mergedCalendarModel: Provider<MergedCalendarModel>,
        private val appCoroutineDispatchers: AppCoroutineDispatchers
) : ObservableUseCase<OvenInstanceUseCase.QueryParams, OvenInstance> {

    /**
     * Can be built in two ways. One takes explicit oven and local id lists. The other takes one
     * `calendarId` that the loaders turn into those lists.
     */
    class QueryParams {
        companion object {
            /**
             * Any mode value other than WEEKLY or DAILY is handled as monthly by the loaders.
             */
            const val MODE_MONTHLY = 1
            const val MODE_WEEKLY = 2
            const val MODE_DAILY = 3
        }

        /**
         * Mutable because the loaders add ids here or clear it, depending on `calendarId`.
         */
        val ovenCalendarIds: MutableList<Long> = ArrayList()
        val localCalendarIds: MutableList<Long> = ArrayList()
        val context: Context
        val mode: Int
        val position: Int
        val includeMemorialday: Boolean
        val includeBirthday: Boolean
        val eventFilter: EventFilter?
        val enableSaveCache: Boolean
        /**
         * Null from the list constructor. Otherwise -30 means no oven calendars, -20 means all
         * displayed calendars, and any other value is one oven calendar id.
         */
        val calendarId: Long?

        constructor(context: Context, mode: Int, position: Int,
                    ovenCalendarIds: List<Long>, localCalendarIds: List<Long>,
                    includeMemorialday: Boolean, includeBirthday: Boolean,
                    eventFilter: EventFilter? = null) {

            this.context = context
            this.mode = mode
            this.position = position
            this.includeMemorialday = includeMemorialday
            this.includeBirthday = includeBirthday
            this.eventFilter = eventFilter

            // Copies the elements into lists owned by this instance, so later changes by the
            // loaders do not touch the caller's lists.
            this.ovenCalendarIds.addAll(ovenCalendarIds)
            this.localCalendarIds.addAll(localCalendarIds)
            // A null `calendarId` makes the loaders skip id resolution and use these lists as they
            // are.
            this.calendarId = null
            this.enableSaveCache = false
        }

        constructor(context: Context, mode: Int, position: Int,
                    calendarId: Long,
                    includeMemorialday: Boolean, includeBirthday: Boolean,
                    eventFilter: EventFilter? = null) {
            this.context = context
            this.mode = mode
            this.position = position
            this.includeMemorialday = includeMemorialday
            this.includeBirthday = includeBirthday
            this.eventFilter = eventFilter
            // Both id lists start empty here and are filled from this id when a query runs.
            this.calendarId = calendarId

            // Cache saving is on only when a single-calendar query is monthly. For weekly and
            // daily queries it is off.
            this.enableSaveCache = mode == MODE_MONTHLY
        }
    }

    override fun execute(params: QueryParams): Observable<OvenInstance> {
        // `fromCallable` defers the blocking load until subscription, and `flatMapIterable` then
        // emits each instance on its own.
        return Observable.fromCallable { loadInstances(params) }
                .flatMapIterable { it }
    }

    /**
     * Blocks the subscribing thread until all three sources finish, then returns their combined
     * instances.
     */
    private fun loadInstances(params: QueryParams): List<OvenInstance> {

        // -30: no oven calendars, -20: all displayed calendars, otherwise a single oven calendar
        params.calendarId?.run {
            // Clearing the oven list skips the oven source. The local list stays as built, which
            // is empty for the `calendarId` constructor.
            if (this == -30L) {
                params.ovenCalendarIds.clear()
            } else if (this == -20L) {
                // Adds whatever the merged model currently marks as displayed, for both oven and
                // local calendars.
                params.ovenCalendarIds.addAll(mergedCalendarModel.get().displayOvenCalendarIdList)
                params.localCalendarIds.addAll(mergedCalendarModel.get().displayLocalCalendarIdList)
            } else {
                // Any other id is taken as an oven calendar, so no local calendars are queried.
                params.ovenCalendarIds.add(this)
            }
        }

        // The zoned bounds drive event queries and date expansion. The UTC bounds are used only
        // for the memorial-day query.
        val timezoneStartAt: Long
        val timezoneEndAt: Long
        val utcStartAt: Long
        val utcEndAt: Long
        when (params.mode) {
            QueryParams.MODE_WEEKLY -> {
                // The week window depends on the user's first-day-of-week setting.
                CalendarUtils.WeekInfo(params.position,
                                       userSettingManager.firstDayOfWeek.value).also {

                    timezoneStartAt = it.getMillisOfStart(dateTimeZoneProvider.get())
                    timezoneEndAt = it.getMillisOfEnd(dateTimeZoneProvider.get())
                    utcStartAt = it.getMillisOfStart(DateTimeZone.UTC)
                    utcEndAt = it.getMillisOfEnd(DateTimeZone.UTC)

                }
            }
            QueryParams.MODE_DAILY -> {
                // A day window needs only the position, not the first-day-of-week setting.
                CalendarUtils.DayInfo(params.position).also {
                    timezoneStartAt = it.getMillisOfStart(dateTimeZoneProvider.get())
                    timezoneEndAt = it.getMillisOfEnd(dateTimeZoneProvider.get())
                    utcStartAt = it.getMillisOfStart(DateTimeZone.UTC)
                    utcEndAt = it.getMillisOfEnd(DateTimeZone.UTC)
                }
            }
            else -> {
                // Handles MODE_MONTHLY and any unrecognised mode.
                CalendarUtils.MonthView(params.position,
                                        userSettingManager.firstDayOfWeek.value).also {

                    timezoneStartAt = it.getMillisOfStart(dateTimeZoneProvider.get())
                    timezoneEndAt = it.getMillisOfEnd(dateTimeZoneProvider.get())
                    utcStartAt = it.getMillisOfStart(DateTimeZone.UTC)
                    utcEndAt = it.getMillisOfEnd(DateTimeZone.UTC)
                }
            }
        }

        // These dates bound recurrence expansion in `toInstances`.
        val startDate = LocalDate(timezoneStartAt, dateTimeZoneProvider.get())
        val endDate = LocalDate(timezoneEndAt, dateTimeZoneProvider.get())

        // Outside monthly mode, an event must strictly overlap the window. For a window of 1000 to
        // 2000, an event whose `queryEndAt` is 1000 is dropped. Monthly mode keeps everything the
        // repository returns.
        val ovenEventObservable = if (params.ovenCalendarIds.isNotEmpty()) {
            eventRepository.get().loadByTerm(params.ovenCalendarIds, timezoneStartAt, timezoneEndAt, params.enableSaveCache)
                    .filter { params.mode == QueryParams.MODE_MONTHLY || it.queryStartAt < timezoneEndAt && it.queryEndAt > timezoneStartAt }
                    .filter { params.includeBirthday || !it.isBirthday() }
                    .filter { if (params.eventFilter != null) EventFilterMatcher.matchesEvent(params.eventFilter, it) else true }
                    .flatMapIterable { event ->
                        event.toInstances(startDate, endDate, dateTimeZoneProvider.get())
                    }
        } else {
            Observable.empty<OvenInstance>()
        }

        // A non-work-day entry is kept only if holidays are shown, and a work-day entry only if
        // annual events are shown. With holidays on and annual events off, only entries where
        // `workDay` is false pass.
        val annualObservable = if (params.includeMemorialday) {
            memorialdayRepository.get().loadMemorialdaysInTerm(utcStartAt, utcEndAt)
                    .filter {
                        (userSettingManager.isShowHolidayEvent && !it.workDay) || (userSettingManager.isShowAnnualEvent && it.workDay)
                    }
                    .map {
                        it.toOvenInstance(params.context, "")
                    }
        } else {
            Observable.empty<OvenInstance>()
        }

        // Local events come back as instances already and are not put through the overlap,
        // birthday or event filters.
        val localEventObservable = if (params.localCalendarIds.isNotEmpty()) {
            localEventRepository.get().loadByTerm(params.localCalendarIds, timezoneStartAt, timezoneEndAt)
        } else {
            Observable.empty<OvenInstance>()
        }

        // `merge` interleaves the sources in arrival order. `toList().blockingGet()` then waits
        // for all three to complete.
        return Observable.merge(ovenEventObservable, annualObservable, localEventObservable)
                .toList().blockingGet()
    }

    /**
     * Mirrors `loadInstances`, but with suspending repository calls. Filtering and mapping run on
     * the computation dispatcher.
     */
    suspend fun executeAsync(params: QueryParams): List<OvenInstance> {

        // -30: no oven calendars, -20: all displayed calendars, otherwise a single oven calendar
        params.calendarId?.run {
            if (this == -30L) {
                params.ovenCalendarIds.clear()
            } else if (this == -20L) {
                params.ovenCalendarIds.addAll(mergedCalendarModel.get().displayOvenCalendarIdList)
                params.localCalendarIds.addAll(mergedCalendarModel.get().displayLocalCalendarIdList)
            } else {
                params.ovenCalendarIds.add(this)
            }
        }

        val timezoneStartAt: Long
        val timezoneEndAt: Long
        val utcStartAt: Long
        val utcEndAt: Long
        when (params.mode) {
            QueryParams.MODE_WEEKLY -> {
                CalendarUtils.WeekInfo(params.position,
                                       userSettingManager.firstDayOfWeek.value).also {

                    timezoneStartAt = it.getMillisOfStart(dateTimeZoneProvider.get())
                    timezoneEndAt = it.getMillisOfEnd(dateTimeZoneProvider.get())
                    utcStartAt = it.getMillisOfStart(DateTimeZone.UTC)
                    utcEndAt = it.getMillisOfEnd(DateTimeZone.UTC)

                }
            }
            QueryParams.MODE_DAILY -> {
                CalendarUtils.DayInfo(params.position).also {
                    timezoneStartAt = it.getMillisOfStart(dateTimeZoneProvider.get())
                    timezoneEndAt = it.getMillisOfEnd(dateTimeZoneProvider.get())
                    utcStartAt = it.getMillisOfStart(DateTimeZone.UTC)
                    utcEndAt = it.getMillisOfEnd(DateTimeZone.UTC)
                }
            }
            else -> {
                CalendarUtils.MonthView(params.position,
                                        userSettingManager.firstDayOfWeek.value).also {

                    timezoneStartAt = it.getMillisOfStart(dateTimeZoneProvider.get())
                    timezoneEndAt = it.getMillisOfEnd(dateTimeZoneProvider.get())
                    utcStartAt = it.getMillisOfStart(DateTimeZone.UTC)
                    utcEndAt = it.getMillisOfEnd(DateTimeZone.UTC)
                }
            }
        }

        val startDate = LocalDate(timezoneStartAt, dateTimeZoneProvider.get())
        val endDate = LocalDate(timezoneEndAt, dateTimeZoneProvider.get())

        val ovenEvents = if (params.ovenCalendarIds.isEmpty()) {
            emptyList()
        } else {
            val events = eventRepository.get()
                    .loadByTermAsync(params.ovenCalendarIds, timezoneStartAt, timezoneEndAt, params.enableSaveCache)
            // The repository load runs on the caller's context, and only the in-memory filtering
            // and recurrence expansion are moved to computation.
            withContext(appCoroutineDispatchers.computation) {
                events
                        .filter { params.mode == QueryParams.MODE_MONTHLY || it.queryStartAt < timezoneEndAt && it.queryEndAt > timezoneStartAt }
                        .filter { params.includeBirthday || !it.isBirthday }
                        .filter {
                            if (params.eventFilter != null)
                                EventFilterMatcher.matchesEvent(params.eventFilter, it)
                            else true
                        }
                        .flatMap {
                            it.toInstances(startDate, endDate, dateTimeZoneProvider.get())
                        }
            }
        }

        // Skips the memorial-day load entirely when the caller did not ask for memorial days.
        val annualInstances = if (!params.includeMemorialday) {
            emptyList()
        } else {
            val annualHolidays = memorialdayRepository.get()
                    .loadMemorialdaysInTermAsync(utcStartAt, utcEndAt)
            // The show-holiday and show-annual settings are read here, at filtering time, as in
            // the Rx path.
            withContext(appCoroutineDispatchers.computation) {
                annualHolidays
                        .filter {
                            (userSettingManager.isShowHolidayEvent && !it.workDay) || (userSettingManager.isShowAnnualEvent && it.workDay)
                        }
                        .map {
                            it.toOvenInstance(params.context, "")
                        }
            }
        }

        val localEvents = if (params.localCalendarIds.isEmpty()) {
            emptyList()
        } else {
            // Returned as loaded, with no further filtering, the same as in the Rx path.
            localEventRepository.get().loadByTermAsync(params.localCalendarIds, timezoneStartAt, timezoneEndAt)
        }

        // Concatenation keeps a fixed order: oven instances, then memorial days, then local
        // events. Unlike the Rx merge, this order does not depend on timing.
        return ovenEvents + annualInstances + localEvents
    }
}
