package works.jubilee.timetree.ui.home

import androidx.compose.material3.internal.CalendarDate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import viewmodel.ViewModelCreationContext
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig

internal class HomeMonthlyCalendarViewModel(
    initialState: State,
) : ViewModel<State>(initialState) {

    override fun initialize() {
        val selectedDate = stateFlow.map { it.selectedDate }

        // Re-selects the state's selectedDate only while the current page shows its month and it
        // differs from selectedDateForDisplayedDate. collectLatest cancels an unfinished selection
        // when a newer one arrives.
        viewModelScope.launch {
            NonNullDateFlow(
                MonthChangeFlow(
                    combine(
                        selectedDate,
                        _currentPageFlow,
                        SelectedDateFlow(stateFlow),
                        ::Triple
                    )
                )
            ).collectLatest(SelectDateLambda())
        }

        // Keeps the page index equal to the epoch month of selectedDateForDisplayedDate. That page
        // value is then fed back into the first flow's combine.
        viewModelScope.launch {
            EpochMonthFlow(SelectedDateFlow(stateFlow).filterNotNull())
                .collectLatest(PageIndexSetter())
        }

        viewModelScope.launch {
            currentUserSetting.collectLatest(DisplayConfigUpdater())
        }
    }

    /**
     * Holds an epoch month, because it is compared with toEpochMonth values. Until the second flow
     * writes it, only dates in epoch month 0 can pass MonthChangeFilter.
     */
    private val _currentPageFlow: MutableStateFlow<Int> = MutableStateFlow(0)


    private inner class SelectDateLambda : suspend (CalendarDate) -> Unit {
        override suspend fun invoke(date: CalendarDate) {
            selectedDate(date, true)
        }
    }

    private inner class PageIndexSetter : suspend (Int) -> Unit {
        override suspend fun invoke(page: Int) {
            // Writing the same month again does not re-emit, since a StateFlow ignores equal
            // values.
            _currentPageFlow.value = page
        }
    }

    private inner class DisplayConfigUpdater : suspend (UserSettingDomainModel) -> Unit {
        override suspend fun invoke(model: UserSettingDomainModel) {
            val displayConfig = CalendarDisplayConfig.toCalendarDisplayConfig(model)
            // Replaces only displayConfig and keeps every other field of the current state.
            setState {
                withDisplayConfig(displayConfig, it)
            }
        }

        private fun withDisplayConfig(
            displayConfig: CalendarDisplayConfig,
            state: State,
        ): State = state.copy(displayConfig = displayConfig)
    }

    /**
     * Emits once for every upstream date, without dropping repeats.
     */
    private class EpochMonthFlow(private val upstream: Flow<CalendarDate>) : Flow<Int> {
        override suspend fun collect(collector: FlowCollector<Int>) {
            upstream.collect(EpochMonthMapper(collector))
        }

        private class EpochMonthMapper(private val downstream: FlowCollector<Int>) : FlowCollector<CalendarDate> {
            override suspend fun emit(value: CalendarDate) {
                downstream.emit(value.toEpochMonth)
            }
        }
    }

    private class NonNullDateFlow(
        private val upstream: Flow<Triple<CalendarDate?, Int, CalendarDate?>>,
    ) : Flow<CalendarDate> {
        override suspend fun collect(collector: FlowCollector<CalendarDate>) {
            upstream.collect(NonNullDateFilter(collector))
        }

        private class NonNullDateFilter(
            private val downstream: FlowCollector<CalendarDate>,
        ) : FlowCollector<Triple<CalendarDate?, Int, CalendarDate?>> {
            /**
             * Only the first element of the triple travels on. The page and the displayed date are
             * discarded here.
             */
            override suspend fun emit(value: Triple<CalendarDate?, Int, CalendarDate?>) {
                val date = value.first
                if (date != null) {
                    downstream.emit(date)
                }
            }
        }
    }

    private class MonthChangeFlow(
        private val upstream: Flow<Triple<CalendarDate?, Int, CalendarDate?>>,
    ) : Flow<Triple<CalendarDate?, Int, CalendarDate?>> {
        override suspend fun collect(collector: FlowCollector<Triple<CalendarDate?, Int, CalendarDate?>>) {
            upstream.collect(MonthChangeFilter(collector))
        }

        private class MonthChangeFilter(
            private val downstream: FlowCollector<Triple<CalendarDate?, Int, CalendarDate?>>,
        ) : FlowCollector<Triple<CalendarDate?, Int, CalendarDate?>> {
            /**
             * With page 5, a selected date in epoch month 5 passes and one in month 6 is dropped.
             */
            override suspend fun emit(value: Triple<CalendarDate?, Int, CalendarDate?>) {
                val date = value.first
                // Passes only a date that differs from the third one and lies in the month of the given page
                if (date != value.third && date != null && value.second == date.toEpochMonth) {
                    downstream.emit(value)
                }
            }
        }
    }

    /**
     * Emits for every state emission, so unrelated state changes repeat the same date.
     */
    private class SelectedDateFlow(private val upstream: Flow<State>) : Flow<CalendarDate?> {
        override suspend fun collect(collector: FlowCollector<CalendarDate?>) {
            upstream.collect(SelectedDateMapper(collector))
        }

        private class SelectedDateMapper(private val downstream: FlowCollector<CalendarDate?>) : FlowCollector<State> {
            override suspend fun emit(value: State) {
                downstream.emit(value.selectedDateForDisplayedDate)
            }
        }
    }

    private object NullResultFunction : (ViewModelCreationContext) -> Nothing? {
        override fun invoke(it: ViewModelCreationContext): Nothing? = null
    }

    private object PairConstructorRef : suspend (Long, Unit) -> Pair<Long, Unit> {
        override suspend fun invoke(first: Long, second: Unit): Pair<Long, Unit> = Pair(first, second)
    }

    private object UnitEmitLambda : suspend (FlowCollector<Unit>) -> Unit {
        override suspend fun invoke(collector: FlowCollector<Unit>) {
            collector.emit(Unit)
        }
    }
}
