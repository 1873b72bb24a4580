/*
 * Keeps the state of a vertical day-view calendar screen and loads its data. Three collectors copy
 * the calendar type, calendar id and displayed date from CalendarStateManager into State. Two
 * pipelines on stateFlow watch those fields: one reloads holidays when the displayed month
 * changes, and the other reloads events when the calendar id or the reload timestamp changes. Both
 * pipelines run on the network dispatcher and store their Async results in State. Tap handlers
 * either build a create-event intent or load an open-event intent into State, and the UI clears
 * each one through its consumed method.
 */
package works.jubilee.timetree.ui.home

import android.content.Context
import android.content.Intent
import com.airbnb.mvrx.Async
import org.joda.time.LocalDateTime
import valbetec.awaitSingle
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.sylara.CalendarEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Async
import app.lifecycle.i_2
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksViewModelFactory
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import mavericks.ViewModelFactory
import app.mavericks.ViewModelFactory
import org.joda.time.LocalDate
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateConstants
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.rangeUntil
import works.jubilee.timetree.core.datetime.to310
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.repository.calendar.CalendarEventsLoader
import works.jubilee.timetree.ui.calendar.HolidayFetcher
import works.jubilee.timetree.sylara.EventIntentProvider
import works.jubilee.timetree.sylara.SylaRaEvents
import org.threeten.bp.LocalDate as ThreeTenLocalDate

/**
 * Takes the initial State through assisted injection; every other dependency is injected. Event
 * loading, holiday fetching and intent building are delegated to those dependencies.
 */
class CalendarViewModel @AssistedInject constructor(
    @Assisted state: State,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val currentTimeProvider: DateTimeProvider,
    private val getAllCalendarEventsForVertical: CalendarEventsLoader,
    private val fetchHolidays: HolidayFetcher,
    private val calendarDisplayState: CalendarStateManager,
    internal val getIntentFromCalendarEvent: EventIntentProvider,
) :
    i_2<State>(state) {

    private class LoadIntentSuspend(
        private val viewModel: CalendarViewModel,
        private val context: Context,
        private val state: CalendarViewState,
        private val event: CalendarEvent,
    ) {
        // Errors complete the Maybe instead of failing it.
        suspend operator fun invoke(): Intent {
            return viewModel.getIntentFromCalendarEvent.getIntent(
                context,
                state.calendarId,
                state.isMergedCalendar,
                event
            ).onErrorComplete().awaitSingle()
        }
    }

    private class CreateEventAction(
        private val startAt: LocalDateTime,
        private val endAt: LocalDateTime?,
        private val context: Context,
        private val viewModel: CalendarViewModel
    ) : (CalendarViewState) -> Unit {
        override fun invoke(state: CalendarViewState) {
            val intent = CreateEventActivity.newIntent(
                context,
                state.calendarId,
                startAt.toDateTime().millis,
                AnalyticsEvent.EventCreateOk.EventReferer.VerticalTimeline,
                state.isMergedCalendar,
                endAt?.toDateTime()?.millis,
                false,
            )
            viewModel.setState(IntentStateSetter(intent))
        }
    }

    private class SetReloadTime(
        private val isDirtyFlag: Boolean,
        private val currentTime: Long,
    ) : (CalendarViewState) -> CalendarViewState {
        override fun invoke(state: CalendarViewState): CalendarViewState {
            return state.copy(reloadEvents = if (isDirtyFlag) currentTime else state.reloadEvents)
        }
    }

    private object ReduceIntentState : (CalendarViewState, Async<Intent>) -> CalendarViewState {
        override fun invoke(
            state: CalendarViewState,
            intent: Async<Intent>,
        ): CalendarViewState {
            return state.copy(intent = intent)
        }
    }

    /**
     * Created on first access and starts as an empty list of per-month event groups.
     */
    internal val calendarEventsFlow by lazy {
        MutableStateFlow<List<EventsByMonth>>(emptyList())
    }

    init {
        viewModelScope.launch {
            // Comparing dates by their first day of the month means moving between days of the
            // same month reuses the loaded holidays. A fetch runs only when the month changes, for
            // example from the 31st of one month to the 1st of the next, or on the first non-null
            // date.
            stateFlow
                .map { it.displayedDate }
                .filterNotNull()
                .distinctUntilChangedBy { it.withDayOfMonth(1) }
                .map { loadMemorialDays(it) }
                .execute(appCoroutineDispatchers.network) { copy(memorialDays = it) }
        }

        viewModelScope.launch {
            // The pair changes when either the calendar id or the reloadEvents timestamp changes.
            // Bumping the timestamp therefore forces a fresh load for the same calendar. Each load
            // starts from month position 0 with reset set.
            stateFlow
                .map { it.calendarId to it.reloadEvents }
                .distinctUntilChanged { old, new -> old == new }
                .map { (calendarId, _) -> loadEvents(calendarId, monthPosition = 0, reset = true) }
                .execute(appCoroutineDispatchers.network) { copy(sylaRaEvents = it) }
        }

        viewModelScope.launch {
            // Duplicate calendar types are dropped before numDays is recalculated, so re-emitting
            // the same type leaves the state alone.
            calendarDisplayState.calendarTypeFlow
                .distinctUntilChanged()
                .collectLatest { calendarType ->
                    i { copy(numDays = numDaysOf(calendarType)) }
                }
        }

        viewModelScope.launch {
            // Has no distinct filter: every emitted id is copied, and the stateFlow pipeline drops
            // ids that have not changed.
            calendarDisplayState.calendarIdFlow
                .collectLatest {
                    i { copy(calendarId = it) }
                }
        }

        viewModelScope.launch {
            // Only the displayDate part of the emitted dates is used. Repeats are dropped so that
            // changes to the other date fields do not touch displayedDate.
            calendarDisplayState.calendarDatesFlow
                .map { it.displayDate }
                .distinctUntilChanged()
                .collectLatest { displayDate ->
                    i { copy(displayedDate = displayDate) }
                }
        }
    }

    /**
     * Reads the date from CalendarStateManager on each access instead of from State, so it
     * reflects writes made outside this view model.
     */
    val displayDate: ThreeTenLocalDate
        get() = calendarDisplayState.displayDate

    /**
     * Maps the loader's Rx result to SylaRaEvents, passing the reset flag through, and suspends
     * until that single value arrives.
     */
    internal suspend fun loadEvents(calendarId: Long, monthPosition: Int, reset: Boolean): SylaRaEvents {
        return getAllCalendarEventsForVertical.loadInstances(
            calendarId = calendarId,
            monthPosition = monthPosition
        )
            .map { instances -> instances.toSylaRaEvents(reset) }
            .await()
    }

    /**
     * For a date on the 15th of a month, start is the 1st of that month and end is the 1st of the
     * following month. The fetched holidays are copied into a list for State.
     */
    internal suspend fun loadMemorialDays(displayDate: ThreeTenLocalDate): List<ThreeTenLocalDate> {
        // the whole month of the displayed date
        val start = displayDate.withDayOfMonth(1)
        val end = displayDate.withDayOfMonth(1).plusMonths(1)
        val range = rangeUntil(
            start,
            end
        )
        return fetchHolidays.fetchHolidays(range).toList()
    }

    /**
     * VERTICAL_1D gives 1, VERTICAL_3D gives 3, and any other calendar type gives 0.
     */
    private fun numDaysOf(calendarType: CalendarType): Int = when (calendarType) {
        CalendarType.VERTICAL_1D -> 1
        CalendarType.VERTICAL_3D -> 3
        else -> 0
    }

    /**
     * While openEvent is Loading, further calls return early, so repeated taps start no second
     * load. The resulting Async, whether loading, success or failure, is written to openEvent on
     * the database dispatcher.
     */
    private fun openEventWithState(context: Context, event: CalendarEvent) {
        k { state ->
            if (state.openEvent is Loading<*>) return@k
            suspend {
                with(getIntentFromCalendarEvent) { context.loadCalendarEvent(event, state.isMergedCalendar) }
            }.execute(appCoroutineDispatchers.database) { copy(openEvent = it) }
        }
    }

    /**
     * Writes go to CalendarStateManager rather than State. The calendarDatesFlow collector then
     * brings the new date back into displayedDate.
     */
    private fun updateDisplayDate(date: ThreeTenLocalDate) {
        calendarDisplayState.displayDate = date
    }

    /**
     * Builds the create intent from the current calendarId and stores it in createEventIntent for
     * the UI. endAt may be null.
     */
    fun navigateToCreateTimeEvent(context: Context, startAt: LocalDateTime, endAt: LocalDateTime? = null) {
        k {
            i {
                copy(createEventIntent = CreateUtil.createTimeIntent(context, it.calendarId, startAt, endAt, true))
            }
        }
    }

    /**
     * Creates an intent for a single all-day event on the given day. Unlike the timed variant, no
     * calendar id is passed here.
     */
    fun navigateToCreateAllDayEvent(context: Context, day: LocalDate) = k {
        i {
            copy(createEventIntent = CreateUtil.createAllDayEventsIntent(context, listOf(day)))
        }
    }

    /**
     * The current time is read before the state update, and each dirty reload stores a new
     * timestamp that restarts the event pipeline. With isDirtyFlag false the state is returned
     * unchanged, so nothing reloads.
     */
    fun reloadEvents(isDirtyFlag: Boolean = true) {
        val toEpochMilli = currentTimeProvider.get().toEpochMilli()
        i { if (isDirtyFlag) copy(reloadEvents = toEpochMilli) else this }
    }

    fun openAllDayEvent(context: Context, event: CalendarEvent.MultiDayEvent, isLongTap: Boolean) {
        // A long tap on a placeholder does nothing. A normal tap on a placeholder opens event
        // creation for the day its startDay count converts to. Any real multi-day event is opened.
        if (isLongTap && event is CalendarEvent.MultiDayEvent.PlaceholderDayEvent) return

        if (event is CalendarEvent.MultiDayEvent.PlaceholderDayEvent) {
            navigateToCreateAllDayEvent(context, DateConstants.localDateFromNumDays(event.startDay))
        } else openEventWithState(context, event)
    }

    fun openTimeEvent(context: Context, event: CalendarEvent.TimedEvent) {
        // A CreateFrameEvent is the empty frame the user drew. Its start and end millis become
        // local date-times for a new timed event. Other timed events are opened.
        if (event is CalendarEvent.TimedEvent.CreateFrameEvent) {
            navigateToCreateTimeEvent(context, LocalDateTime(event.startAt.millis), LocalDateTime(event.endAt.millis))
        } else openEventWithState(context, event)
    }

    /**
     * The day index is converted to a Joda date and then to ThreeTen. The display date must be
     * written first, because selectedDate is then read back from the displayDate getter.
     */
    fun setDisplayDateFromDayIndex(dayIndex: Int) {
        updateDisplayDate(DateConstants.localDateFromNumDays(dayIndex).to310())
        calendarDisplayState.selectedDate = displayDate
    }

    /**
     * Clearing the intent to null leaves no pending create intent in State once the UI has acted
     * on it.
     */
    fun consumedCreateEvent() {
        i {
            copy(createEventIntent = null)
        }
    }

    fun consumedOpenEvent() {
        i {
            // Uninitialized is also the initial openEvent value, so the Loading check in openEventWithState no
            // longer returns early.
            copy(openEvent = Uninitialized)
        }
    }

    /**
     * The PersistState fields are kept when Mavericks restores state. The Async fields and the
     * intent start over as Uninitialized or null. A calendarId of -1 is the default before
     * CalendarStateManager emits an id.
     */
    data class State constructor(
        @PersistState val calendarId: Long = -1,
        @PersistState val numDays: Int? = null,
        @PersistState val reloadEvents: Long = 0,
        @PersistState val displayedDate: ThreeTenLocalDate? = null,
        val sylaRaEvents: Async<SylaRaEvents> = Uninitialized,
        val memorialDays: Async<List<ThreeTenLocalDate>> = Uninitialized,
        val openEvent: Async<Intent> = Uninitialized,
        val createEventIntent: Intent? = null,

        ) : MavericksState {

        // -20 is the id of the merged calendar
        val isMergedCalendar: Boolean
            get() = calendarId == -20L
    }

    @works.jubilee.timetree.ui.home.AssistedFactory
    interface AssistedFactory : ViewModelFactory<CalendarViewModel, State> {
        override fun create(state: State): CalendarViewModel
    }

    /**
     * Uses the default State() when no initial state is supplied.
     */
    companion object : MavericksViewModelFactory<CalendarViewModel, State> by ViewModelFactory(
        CalendarViewModel::class.java,
        { State() }
    )

    /**
     * Pairs a month position with the events loaded for it. This is the element type of
     * calendarEventsFlow.
     */
    data class EventsByMonth(
        val monthPosition: Int,
        val events: SylaRaEvents,
    )
}
