/*
 * Backs a vertical timeline view with Mavericks state. It loads one month of events and that
 * month's holidays from repositories, and tracks which month numbers are already loaded. It also
 * turns taps into either an intent that opens an existing event or an intent that creates a new
 * one. Every step reads the current State through withState and publishes a changed copy through
 * setState. updateDisplayedDate drives loading by checking loadedMonths for the new date, and
 * intents stay in state until the matching consumed method clears them.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.content.Context
import android.content.Intent
import android.os.Parcelable
import bv.CalendarEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import io.reactivex.Single
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import k7.j_2
import kotlinx.parcelize.Parcelize
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import app.rx.AppRxSchedulers
import tw.MavericksAssistedFactory
import tw.MavericksViewModelFactoryDelegate
import works.jubilee.timetree.eventlogger.EventLogger2
import works.jubilee.timetree.mavericks.executeOn
import works.jubilee.timetree.repository.calendar.CalendarEventRepository
import works.jubilee.timetree.ui.calendar.HolidayRepository
import works.jubilee.timetree.ui.common.CalendarTabType
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.sylara.GetIntentFromCalendarEvent
import works.jubilee.timetree.sylara.SylaRaEvent
import works.jubilee.timetree.sylara.VerticalEventsResult
import works.jubilee.timetree.sylara.localDateFromNumDays
import works.jubilee.timetree.sylara.numMonthsSinceEpoch

class SylaRaViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val appRxSchedulers: AppRxSchedulers,
    private val getAllCalendarEventsForVertical: CalendarEventRepository,
    private val fetchHolidays: HolidayRepository,
    private val getIntentFromCalendarEvent: GetIntentFromCalendarEvent
) : j_2<SylaRaViewModel.State>(state) {

    /**
     * Dagger generates this factory: the caller supplies the State at creation, and the other
     * constructor parameters are injected.
     */
    @AssistedFactory
    interface ViewModelFactory : MavericksAssistedFactory<SylaRaViewModel, State> {
        override fun create(state: State): SylaRaViewModel
    }

    @Parcelize
    data class Args(
        val calendarId: Long,
        val numColumns: Int,
        val timeRangeInHours: Int = 4,
        val displayedDate: LocalDate? = null,
    ) : Parcelable {
        /**
         * -20 is the id the code treats as the merged calendar; State repeats the same test.
         */
        val isMergedCalendar: Boolean get() = calendarId == -20L

        // -10 matches only when this is the merged calendar
        fun containsAnyCalendarIds(targetCalendarIds: List<Long>): Boolean {
            // With calendarId 5, targets [3, 5] match through the list; with calendarId -20,
            // targets [-10] match through the second clause.
            val calendarIds = listOf(calendarId)
            return targetCalendarIds.any {
                it in calendarIds || it == -10L && isMergedCalendar
            }
        }

        /**
         * True when the event's calendar equals this one, or for every event when this id is -20
         * or -10.
         */
        fun isEnableEBCalendarEvent(e: CalendarEvent): Boolean {
            return (
                e.calendarId == this.calendarId ||
                    this.calendarId == -20L || this.calendarId == -10L
                )
        }
    }

    data class State(
        @PersistState val calendarId: Long,
        @PersistState val displayedDate: LocalDate? = null,
        @PersistState val selectedTabType: CalendarTabType? = null,
        @PersistState val numDays: Int? = null,
        @PersistState val eventsDirtyFlag: Boolean = true,
        val loadedMonths: Set<Int> = setOf(),
        val sylaRaEvents: Async<VerticalEventsResult> = Uninitialized,
        val memorialDays: Async<List<LocalDate>> = Uninitialized,
        val openEvent: Async<Intent> = Uninitialized,
        val createEventIntent: Intent? = null,
    ) : MavericksState {
        val isMergedCalendar get() = calendarId == -20L

        /**
         * Only calendarId and displayedDate come from Args; numColumns and timeRangeInHours are
         * not kept in State.
         */
        constructor(args: Args) : this(args.calendarId, args.displayedDate)
    }

    private fun loadMonthEvents(
        calendarId: Long, monthPosition: Int, reset: Boolean
    ): Single<VerticalEventsResult> {
        // Splits the repository pair into all-day and movable lists; reset is passed through
        // unchanged.
        return getAllCalendarEventsForVertical.loadInstances(calendarId, monthPosition)
            .map { (allDayEvents, movableEvents) ->
                VerticalEventsResult(
                    reset = reset,
                    allDayEvents = allDayEvents,
                    events = movableEvents
                )
            }
    }

    private fun openCalendarEvent(context: Context, event: SylaRaEvent) {
        withState { state ->
            if (state.openEvent is Loading) return@withState

            // onErrorComplete runs before toSingle, so an upstream error ends the same way as an
            // empty result.
            val openEventSingle = getIntentFromCalendarEvent.getIntent(context, state.calendarId, state.isMergedCalendar, event)
                .onErrorComplete()
                .toSingle()
            // The resulting Async, whether success or failure, is stored in openEvent until
            // consumedOpenEvent resets it.
            executeOn(openEventSingle, appRxSchedulers.database) {
                copy(openEvent = it)
            }
        }
    }

    fun consumedCreateEvent() {
        setState { copy(createEventIntent = null) }
    }

    fun consumedOpenEvent() {
        setState { copy(openEvent = Uninitialized) }
    }

    /**
     * Defaults to marking the events dirty; pass false to clear the flag.
     */
    fun flagEventsDirty(isDirtyFlag: Boolean = true) {
        setState { copy(eventsDirtyFlag = isDirtyFlag) }
    }

    fun loadCalendarEvents(loadInitial: Boolean = true) {
        withState { state ->
            if (state.sylaRaEvents is Loading) return@withState

            val displayedDate = state.displayedDate ?: return@withState
            // Only the month containing displayedDate is requested, keyed by its month count.
            val monthPosition = numMonthsSinceEpoch(displayedDate)
            val loadMonthsSingle = loadMonthEvents(state.calendarId, monthPosition, loadInitial)

            executeOn(loadMonthsSingle, appRxSchedulers.network) { result ->
                val loadedMonths = when (result) {
                    is Success -> buildSet {
                        if (!loadInitial) addAll(this@executeOn.loadedMonths)
                        add(monthPosition)
                    }
                    else -> this@executeOn.loadedMonths
                }

                copy(loadedMonths = loadedMonths, sylaRaEvents = result)
            }
        }
    }

    fun loadMemorialDays() {
        withState { state ->
            if (state.memorialDays is Loading) return@withState

            val displayedDate = state.displayedDate ?: return@withState
            // A displayed date on the 15th gives a range from the 1st of that month to the 1st of
            // the next.
            val startAt = displayedDate.withDayOfMonth(1)
            val endAt = displayedDate.withDayOfMonth(1).plusMonths(1)

            val memorialDaysSingle = fetchHolidays.fetchHolidays(startAt, endAt)
                .map { it.map(::LocalDate) }
            executeOn(memorialDaysSingle, appRxSchedulers.network) {
                copy(memorialDays = it)
            }
        }
    }

    fun navigateToCreateAllDayEvent(context: Context, day: LocalDate) {
        withState { state ->
            val initialDate = day.toDateTimeAtCurrentTime().millis
            val intent = CreateEventActivity.newIntent(
                context = context,
                calendarId = state.calendarId,
                initialStartAt = initialDate,
                isAllDay = true,
                referer = EventLogger2.Referer.RefererValue.VerticalTimeline,
                isMergedBirthdayCalendar = state.isMergedCalendar
            )
            setState { copy(createEventIntent = intent) }
        }
    }

    fun navigateToCreateTimeEvent(context: Context, startAt: LocalDateTime, endAt: LocalDateTime? = null, ) {
        withState { state ->
            val initialStartAt = startAt.toDateTime().millis
            // -1 is passed when the caller gives no end time.
            val initialEndAt = endAt?.toDateTime()?.millis ?: -1L
            val intent = CreateEventActivity.newIntent(
                context = context,
                calendarId = state.calendarId,
                initialStartAt = initialStartAt,
                referer = EventLogger2.Referer.RefererValue.VerticalTimeline,
                isMergedBirthdayCalendar = state.isMergedCalendar,
                initialEndAt = initialEndAt,
            )
            setState { copy(createEventIntent = intent) }
        }
    }

    fun openAllDayEvent(context: Context, event: SylaRaEvent.AllDay, isLongTap: Boolean) {
        // A long tap on an Item does nothing, but a long tap on any other all-day event still
        // opens it.
        if (isLongTap && event is SylaRaEvent.AllDay.Item) return

        when (event) {
            is SylaRaEvent.AllDay.Item -> {
                // startDay is a day count and is turned back into a date before creating an
                // all-day event.
                val day = localDateFromNumDays(event.startDay)
                navigateToCreateAllDayEvent(context, day)
            }
            else -> openCalendarEvent(context, event)
        }
    }

    fun openTimeEvent(context: Context, event: SylaRaEvent.Timed) {
        when (event) {
            is SylaRaEvent.Timed.Item -> {
                // An Item starts a timed event with the same start and end; this path has no
                // long-tap check.
                navigateToCreateTimeEvent(
                    context = context,
                    LocalDateTime(event.startAt.millis),
                    LocalDateTime(event.endAt.millis)
                )
            }
            else -> openCalendarEvent(context, event)
        }
    }

    fun setSelectedTabType(tabType: CalendarTabType) {
        setState {
            copy(
                selectedTabType = tabType,
                numDays = when (tabType) {
                    CalendarTabType.VERTICAL_1D -> 1
                    else -> 3
                }
            )
        }
    }

    fun updateDisplayedDate(displayedDate: LocalDate) {
        withState { state ->
            if (displayedDate == state.displayedDate) return@withState

            // shouldLoadData looks at the month of the new date. With no
            // previous date it is true, so the first call loads both memorial days and events.
            val shouldLoadData = state.displayedDate?.let {
                state.loadedMonths.contains(numMonthsSinceEpoch(displayedDate)).not()
            } ?: true

            // Memorial days load when they were never loaded, even if the month's events already
            // are.
            if (state.memorialDays is Uninitialized || shouldLoadData) {
                loadMemorialDays()
            }

            if (state.sylaRaEvents is Uninitialized || shouldLoadData) {
                // When the new month is missing, loadInitial is false and its month is added to
                // those already loaded. When only the events are Uninitialized, loadInitial is
                // true and the set is replaced by the current month.
                loadCalendarEvents(loadInitial = shouldLoadData.not())
            }

            setState { copy(displayedDate = displayedDate) }
        }
    }

    /**
     * The companion lets Mavericks build this view model through the delegate, given the class and
     * a lambda that returns null.
     */
    companion object : MavericksViewModelFactory<SylaRaViewModel, State> by MavericksViewModelFactoryDelegate<SylaRaViewModel, State>(
        SylaRaViewModel::class.java,
        { null }
    )
}
