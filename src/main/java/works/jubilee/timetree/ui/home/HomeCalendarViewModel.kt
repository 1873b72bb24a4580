/*
 * Drives the vertical day view of the home calendar: it copies the shared CalendarState (calendar
 * id, display date, view type) into Mavericks state, and for each displayed month it loads holiday
 * dates and that month's events. Five coroutines started in init feed the state. Two of them read
 * stateFlow back, so a change to displayedDate, calendarId or reloadEvents starts the holiday and
 * event loads. Loaded months are cached in calendarEventsFlow, and reduceEvents clears that cache
 * when the calendar changes or a reload is stamped, which makes the next load a reset. Taps put
 * either a create-event Intent or an open-event Intent into state, and the view must clear each
 * one through the matching consumed call.
 */
package works.jubilee.timetree.ui.home

import app.analytics.AnalyticsEvent.EventCreateOk.EventReferer
import android.content.Context
import android.content.Intent
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.rx2.awaitSingle
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.threeten.bp.LocalDate as LocalDate2
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.EpochDays
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.rangeUntil
import works.jubilee.timetree.core.datetime.to310
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.repository.calendar.MonthlyCalendarEventsLoader
import works.jubilee.timetree.ui.calendar.FetchHolidaysUseCase
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity
import works.jubilee.timetree.sylara.EventIntentProvider
import works.jubilee.timetree.sylara.SylaRaEvent
import works.jubilee.timetree.sylara.SylaRaEvents

/**
 * Built by Hilt assisted injection: the initial State comes from the factory and every other
 * collaborator comes from the graph.
 */
class HomeCalendarViewModel
@AssistedInject constructor(
    @Assisted state: HomeCalendarViewModel.State,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    private val currentTimeProvider: DateTimeProvider,
    private val getAllCalendarEventsForVertical: MonthlyCalendarEventsLoader,
    private val fetchHolidays: FetchHolidaysUseCase,
    private val calendarDisplayState: CalendarState,
    private val getIntentFromCalendarEvent: EventIntentProvider,
) : MavericksViewModel<HomeCalendarViewModel.State>(state) {
    // Fields marked PersistState are restored by Mavericks after the process is recreated; the
    // Async results and the pending create Intent are not, and start out empty again.
    data class State(
        @PersistState val calendarId: Long = -1L,
        @PersistState val numDays: Int? = null,
        @PersistState val reloadEvents: Long = 0L, // Just bumps this each time to detect mutation
        @PersistState val displayedDate: LocalDate2? = null,
        val sylaRaEvents: Async<SylaRaEvents> = Uninitialized,
        val memorialDays: Async<List<LocalDate2>> = Uninitialized,
        val openEvent: Async<Intent> = Uninitialized,
        val createEventIntent: Intent? = null,
    ) : MavericksState {
        /**
         * Compares against the fixed id -20. When this is true, create intents set
         * showCalendarSelectDialog and getIntent receives true.
         */
        fun isMergedCalendar(): Boolean {
            return calendarId == -20L
        }
    }

    // Month cache shared by MonthEventsCollector, which reads it and appends to it, and by
    // reduceEvents, which clears it; the flow is created on first access.
    private val calendarEventsFlow by lazy { createCalendarEventsFlow() }

    val displayDate: LocalDate2
        get() = calendarDisplayState.displayDate

    init {
        // Holidays are fetched once per month: every state is mapped to its date, nulls are
        // dropped, and distinctUntilChangedBy on the epoch month lets a move from the 3rd to the
        // 20th of the same month pass without a new fetch.
        viewModelScope.launch {
            stateFlow
                .filteredDisplayedDate()
                .filterNotNull()
                .distinctUntilChangedBy { it.toEpochMonth }
                .collectMonthHolidays()
        }

        // Events reload when the month, the calendar or the reload stamp changes. displayedState
        // must come before reduceEvents, because reduceEvents calls requireNotNull on both dates
        // and also clears the cache as a side effect.
        viewModelScope.launch {
            stateFlow
                .displayedState()
                .distinctUntilChanged { old, new -> reduceEvents(old, new) }
                .collectMonthEvents()
        }

        viewModelScope.launch {
            // Only the vertical 3-day and 1-day types update numDays; switching to any other type
            // leaves the last count in place.
            calendarDisplayState.calendarTypeFlow
                .distinctUntilChanged()
                .filterToVerticalView()
                .collectLatest { calendarType ->
                    setState { copy(numDays = calendarType.toVerticalDayCount()) }
                }
        }

        viewModelScope.launch {
            // A changed id reaches reduceEvents through stateFlow, which drops the cached months
            // so the next load starts with a reset.
            calendarDisplayState.calendarIdFlow.collectLatest { calendarId ->
                setState { copy(calendarId = calendarId) }
            }
        }

        viewModelScope.launch {
            // This is the only place that writes displayedDate, so the event and holiday pipelines
            // stay idle until CalendarState emits dates.
            calendarDisplayState.calendarDatesFlow
                .toDisplayDateOnly()
                .distinctUntilChanged()
                .collectLatest { displayDate ->
                    setState { copy(displayedDate = displayDate) }
                }
        }
    }

    // Maps the loader's Rx result into SylaRaEvents that carry the reset flag, and suspends until
    // it completes; any error is thrown to the caller inside the execute pipeline.
    suspend fun loadMonthEvents(
        calendarId: Long,
        monthPosition: Int,
        reset: Boolean,
    ): SylaRaEvents =
        getAllCalendarEventsForVertical.loadInstances(calendarId, monthPosition)
            .map { pair -> toMonthEvents(reset, pair) }
            .await()

    // The Pair's first list holds the all-day events and its second list the timed events,
    // matching its declared element types.
    private fun toMonthEvents(
        reset: Boolean,
        pair: Pair<List<SylaRaEvent.DayEvent>, List<SylaRaEvent.TimeEvent>>,
    ): SylaRaEvents =
        SylaRaEvents(
            reset = reset,
            allDayCalendarEvents = pair.first,
            timeCalendarEvents = pair.second,
        )

    // Covers the whole month containing displayDate. For the 17th of a month, monthBegin is the
    // 1st and monthEnd is the 1st of the next month, which is passed as the end bound of
    // rangeUntil.
    suspend fun fetchMonthHolidays(displayDate: LocalDate2): List<LocalDate2> {
        val monthBegin = displayDate.withDayOfMonth(1)
        val monthEnd = displayDate.withDayOfMonth(1).plusMonths(1)
        return fetchHolidays.fetchHolidays(monthBegin.rangeUntil(monthEnd)).toList()
    }

    // Takes the tapped date plus the current time of day as the start. The Intent stays in
    // createEventIntent until consumedCreateEvent clears it.
    private fun openCreateAllDayEvent(
        date: LocalDate,
        context: Context,
        state: State,
    ) {
        val intent =
            CreateEventActivity.newIntent(
                context = context,
                calendarId = state.calendarId,
                initialStartAt = date.toDateTimeAtCurrentTime().millis,
                refererValue = EventReferer.VerticalTimeline,
                showCalendarSelectDialog = state.isMergedCalendar(),
                initialAllDay = true, // i.e. create all day event
            )

        setState { copy(createEventIntent = intent) }
    }

    // Joda toDateTime converts start and end in the default time zone. A null endTime leaves
    // initialEndAt null, so only a start time is passed.
    private fun openCreateTimeEvent(
        time: LocalDateTime,
        endTime: LocalDateTime?,
        context: Context,
        state: State,
    ) {
        val intent =
            CreateEventActivity.newIntent(
                context = context,
                calendarId = state.calendarId,
                initialStartAt = time.toDateTime().millis,
                refererValue = EventReferer.VerticalTimeline,
                showCalendarSelectDialog = state.isMergedCalendar(),
                initialAllDay = false, // i.e. create timed event from specific start time
                initialEndAt = endTime?.toDateTime()?.millis,
            )

        setState { copy(createEventIntent = intent) }
    }

    private fun handleOpenEvent(
        context: Context,
        event: SylaRaEvent,
        state: State,
    ) {
        // A tap made while an earlier lookup is still Loading is dropped, so a double tap cannot
        // start two lookups. The check reads the snapshot passed in by withState.
        if (state.openEvent is Loading) {
            // Already working on
            return
        }

        // Runs on the database dispatcher, and execute records Loading and then the outcome in
        // openEvent. onErrorComplete turns an error from getIntent into completion before the
        // await.
        suspend {
            getIntentFromCalendarEvent.getIntent(
                context,
                state.calendarId,
                state.isMergedCalendar(),
                event,
            ).onErrorComplete().awaitSingle()
        }.execute(appCoroutineDispatchers.database) { copy(openEvent = it) }
    }

    fun consumedCreateEvent() {
        setState {
            copy(createEventIntent = null)
        }
    }

    // Resetting to Uninitialized hides the handled Intent and also reopens the Loading guard in
    // handleOpenEvent.
    fun consumedOpenEvent() {
        setState {
            copy(openEvent = Uninitialized)
        }
    }

    // Filters nothing: every State is passed on as its displayedDate, null included, and the
    // caller removes the nulls afterwards.
    private class FilteredStateFlow(
        private val source: Flow<State>,
    ) : Flow<LocalDate2?> {
        override suspend fun collect(collector: FlowCollector<LocalDate2?>) {
            source.collect(DisplayedDateCollector(collector))
        }

        private class DisplayedDateCollector(
            private val downstream: FlowCollector<LocalDate2?>,
        ) : FlowCollector<State> {
            override suspend fun emit(state: State) {
                downstream.emit(state.displayedDate)
            }
        }
    }

    private fun Flow<State>.filteredDisplayedDate(): Flow<LocalDate2?> =
        FilteredStateFlow(this)

    // An inner class, so that its collector can call fetchMonthHolidays on the view model.
    private inner class MonthFlow(
        private val source: Flow<LocalDate2>,
    ) : Flow<List<LocalDate2>> {
        override suspend fun collect(collector: FlowCollector<List<LocalDate2>>) {
            source.collect(MonthHolidaysCollector(collector))
        }

        private inner class MonthHolidaysCollector(
            private val downstream: FlowCollector<List<LocalDate2>>,
        ) : FlowCollector<LocalDate2> {
            /**
             * Each fetch finishes before the next date is taken from upstream, so holiday lists
             * arrive in the order the months were shown.
             */
            override suspend fun emit(displayedDate: LocalDate2) {
                downstream.emit(fetchMonthHolidays(displayedDate))
            }
        }
    }

    // Each holiday list produced on the network dispatcher is stored in memorialDays.
    private fun Flow<LocalDate2>.collectMonthHolidays() =
        MonthFlow(this)
            .execute(appCoroutineDispatchers.network) { copy(memorialDays = it) }

    private class DisplayedStateFlow(
        private val source: Flow<State>,
    ) : Flow<State> {
        override suspend fun collect(collector: FlowCollector<State>) {
            source.collect(NonNullDateCollector(collector))
        }

        private class NonNullDateCollector(
            private val downstream: FlowCollector<State>,
        ) : FlowCollector<State> {
            override suspend fun emit(state: State) {
                // States without a date are dropped here, so the later requireNotNull calls in
                // reduceEvents and MonthEventsCollector never see them.
                if (state.displayedDate != null) {
                    downstream.emit(state)
                }
            }
        }
    }

    private fun Flow<State>.displayedState(): Flow<State> =
        DisplayedStateFlow(this)

    private inner class MonthEventsFlow(
        private val source: Flow<State>,
    ) : Flow<EventsByMonth> {
        override suspend fun collect(collector: FlowCollector<EventsByMonth>) {
            source.collect(MonthEventsCollector(collector))
        }

        private inner class MonthEventsCollector(
            private val downstream: FlowCollector<EventsByMonth>,
        ) : FlowCollector<State> {
            override suspend fun emit(state: State) {
                val monthPosition = requireNotNull(state.displayedDate).toEpochMonth

                // An empty cache means the month is requested with reset true. Example: after
                // reduceEvents clears the cache, month M loads with reset true and the list
                // becomes [M]; moving to M+1 then loads with reset false and the list becomes [M,
                // M+1].
                val firstLoad = calendarEventsFlow.value.isEmpty()
                var eventsByMonth =
                    calendarEventsFlow.value.find { it.monthPosition == monthPosition }

                // A month already in the cache is emitted again as stored, keeping the reset flag
                // it was loaded with, and nothing is loaded.
                if (eventsByMonth == null) {
                    val loadedEvents =
                        loadMonthEvents(
                            calendarId = state.calendarId,
                            monthPosition = monthPosition,
                            reset = firstLoad,
                        )

                    eventsByMonth =
                        EventsByMonth(
                            monthPosition = monthPosition,
                            events = loadedEvents,
                        )

                    val newSylaRaEvents = mutableListOf<EventsByMonth>()

                    // A reset load does not carry the earlier list over; any other load appends
                    // the new month after the cached ones.
                    if (!loadedEvents.reset) {
                        newSylaRaEvents.addAll(calendarEventsFlow.value)
                    }

                    newSylaRaEvents.add(eventsByMonth)
                    // A new list is assigned rather than the old one being mutated, so the
                    // StateFlow value is replaced.
                    calendarEventsFlow.value = newSylaRaEvents.toList()
                }

                downstream.emit(eventsByMonth)
            }
        }
    }

    // Unwraps each EventsByMonth to its SylaRaEvents and drops the month position.
    private class EventsFlow(
        private val source: Flow<EventsByMonth>,
    ) : Flow<SylaRaEvents> {
        override suspend fun collect(collector: FlowCollector<SylaRaEvents>) {
            source.collect(EventsCollector(collector))
        }

        private class EventsCollector(
            private val downstream: FlowCollector<SylaRaEvents>,
        ) : FlowCollector<EventsByMonth> {
            override suspend fun emit(eventsByMonth: EventsByMonth) {
                downstream.emit(eventsByMonth.events)
            }
        }
    }

    // Loads run on the network dispatcher. Each month emitted replaces sylaRaEvents,
    // including the reset flag that tells the view whether to discard earlier months.
    private fun Flow<State>.collectMonthEvents() =
        EventsFlow(MonthEventsFlow(this))
            .execute(appCoroutineDispatchers.network) { copy(sylaRaEvents = it) }

    private class CalendarTypeFlow(
        private val source: Flow<CalendarViewType>,
    ) : Flow<CalendarViewType> {
        override suspend fun collect(collector: FlowCollector<CalendarViewType>) {
            source.collect(CalendarTypeCollector(collector))
        }

        private class CalendarTypeCollector(
            private val downstream: FlowCollector<CalendarViewType>,
        ) : FlowCollector<CalendarViewType> {
            override suspend fun emit(calendarType: CalendarViewType) {
                // Only these two vertical types pass; every other view type is swallowed here.
                if (calendarType == CalendarViewType.VERTICAL_3D ||
                    calendarType == CalendarViewType.VERTICAL_1D
                ) {
                    downstream.emit(calendarType)
                }
            }
        }
    }

    private fun Flow<CalendarViewType>.filterToVerticalView(): Flow<CalendarViewType> =
        CalendarTypeFlow(this)

    // Maps 3D to 3 and 1D to 1, and any other type to 0; in init, filterToVerticalView lets only
    // the two vertical types reach it.
    fun CalendarViewType.toVerticalDayCount(): Int =
        when (this) {
            CalendarViewType.VERTICAL_3D -> 3
            CalendarViewType.VERTICAL_1D -> 1
            else -> 0
        }

    // Maps each CalendarDates to its displayDate; distinctUntilChanged in init then drops repeated
    // dates.
    private class DisplayDateFlow(
        private val source: Flow<CalendarState.CalendarDates>,
    ) : Flow<LocalDate2> {
        override suspend fun collect(collector: FlowCollector<LocalDate2>) {
            source.collect(DisplayDateMapper(collector))
        }

        private class DisplayDateMapper(
            private val downstream: FlowCollector<LocalDate2>,
        ) : FlowCollector<CalendarState.CalendarDates> {
            override suspend fun emit(state: CalendarState.CalendarDates) {
                downstream.emit(state.displayDate)
            }
        }
    }

    private fun Flow<CalendarState.CalendarDates>.toDisplayDateOnly(): Flow<LocalDate2> =
        DisplayDateFlow(this)

    private fun openCalendarEvent(
        context: Context,
        event: SylaRaEvent,
    ) {
        // withState gives handleOpenEvent the current calendarId and openEvent, so the Loading
        // guard checks fresh state.
        withState { handleOpenEvent(context, event, it) }
    }

    fun navigateToCreateAllDayEvent(
        context: Context,
        day: LocalDate,
    ) {
        withState { openCreateAllDayEvent(day, context, it) }
    }

    fun navigateToCreateTimeEvent(
        context: Context,
        startAt: LocalDateTime,
        endAt: LocalDateTime? = null,
    ) {
        withState { openCreateTimeEvent(startAt, endAt, context, it) }
    }

    fun openAllDayEvent(
        context: Context,
        event: SylaRaEvent.DayEvent,
        isLongTap: Boolean,
    ) {
        // A long tap on a blank slot is ignored, while a long tap on a real event still opens it
        // like a normal tap.
        if (isLongTap && event is SylaRaEvent.DayEvent.BlankDayEvent) {
            return // long click to create is not supported for all day events
        }

        if (event is SylaRaEvent.DayEvent.BlankDayEvent) {
            // startDay is a day count that EpochDays turns into the joda date used as the all-day
            // start.
            navigateToCreateAllDayEvent(context, EpochDays.localDateFromNumDays(event.startDay))
            return
        }

        openCalendarEvent(context, event)
    }

    fun openTimeEvent(
        context: Context,
        event: SylaRaEvent.TimeEvent,
    ) {
        if (event is SylaRaEvent.TimeEvent.BlankTimeEvent) {
            // A blank slot becomes a create request spanning its own start and end, converted from
            // millis to local date-times in the default zone.
            navigateToCreateTimeEvent(
                context = context,
                startAt = LocalDateTime(event.startAt.millis),
                endAt = LocalDateTime(event.endAt.millis),
            )
            return
        }

        openCalendarEvent(context, event)
    }

    // Stamps the current epoch millis, so reduceEvents sees a larger reloadEvents, clears the
    // cache and reloads the displayed month with reset true. With isDirtyFlag false the old stamp
    // is kept and no reload follows.
    fun reloadEvents(isDirtyFlag: Boolean = true) {
        val nowMillis = currentTimeProvider.get().toEpochMilli()
        setState {
            copy(
                reloadEvents = if (isDirtyFlag) nowMillis else reloadEvents,
            )
        }
    }

    // The assisted factory Hilt uses to build the view model from its initial State.
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<HomeCalendarViewModel, State> {
        override fun create(state: State): HomeCalendarViewModel
    }

    // Mavericks finds this companion factory when it creates the view model, and creation is
    // delegated to HiltMavericksViewModelFactory for this class.
    companion object : MavericksViewModelFactory<HomeCalendarViewModel, State> by HiltMavericksViewModelFactory<HomeCalendarViewModel, State>(
        HomeCalendarViewModel::class.java,
        { null },
    )

    private fun setDisplayDateState(date: LocalDate2) {
        calendarDisplayState.displayDate = date
    }

    // dayIndex is an epoch-day count that is converted to a joda date, then to threeten, and
    // written to CalendarState; selectedDate is then set from displayDate as read back from
    // CalendarState.
    fun setDisplayDateFromDayIndex(dayIndex: Int) {
        setDisplayDateState(EpochDays.localDateFromNumDays(dayIndex).to310())
        calendarDisplayState.selectedDate = displayDate
    }

    // One cached month: its epoch-month position and the events loaded for it.
    data class EventsByMonth(
        val monthPosition: Int,
        val events: SylaRaEvents,
    )

    // The flow starts empty, which makes the first month load a reset.
    private fun createCalendarEventsFlow(): MutableStateFlow<List<EventsByMonth>> {
        return MutableStateFlow(emptyList())
    }

    // Treats states of the same month, calendar and reload stamp as equal; clears the cached
    // months when the calendar changes or a reload was requested.
    private fun reduceEvents(
        displayedState: State,
        state: State,
    ): Boolean {
        // displayedState is the last state that passed the filter. Example: old month M with stamp
        // 100 and new month M with stamp 250 clears the cache and returns false, so M reloads with
        // reset true. Old M and new M+1 with the same id and stamp keep the cache and return
        // false, so M+1 is appended.
        val displayedMonth = requireNotNull(displayedState.displayedDate).toEpochMonth
        val stateMonth = requireNotNull(state.displayedDate).toEpochMonth

        if (displayedState.calendarId != state.calendarId ||
            displayedState.reloadEvents < state.reloadEvents
        ) {
            calendarEventsFlow.value = emptyList()
        }

        return displayedMonth == stateMonth &&
            displayedState.calendarId == state.calendarId &&
            displayedState.reloadEvents >= state.reloadEvents
    }
}
