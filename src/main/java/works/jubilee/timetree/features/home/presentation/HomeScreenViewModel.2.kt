/*
 * Home screen state holder built on an Orbit container: start-up code subscribes to several
 * use-case flows and folds their values into HomeScreenState or turns them into side effects.
 * Public methods are intents that reduce that state or post navigation effects, and some of them
 * feed back into the same state stream. Small hand-written Flow classes project the state stream
 * into the calendar model, the tab and calendar pair, or a merged-ids flag. observeTooltip and the
 * CalendarModelFlow subscription only log analytics once the state they read reaches the matching
 * values.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import org.orbitmvi.orbit.ContainerHost
import org.orbitmvi.orbit.viewmodel.container
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.usecase.SetShownNorroTiaStoreBadge
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab

@HiltViewModel
internal class HomeScreenViewModel @Inject constructor(
    mainNavigator: MainNavigator,
    private val selectedCalendarOnAllCalendarTabUseCase: SelectedCalendarOnAllCalendarTabUseCase,
    private val setFirstGuestTooltipFinished: SetFirstGuestTooltipFinished,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    private val setShownNorroTiaStoreBadge: SetShownNorroTiaStoreBadge,
    getShowFirstAllCalendarCoaching: GetShowFirstAllCalendarCoaching,
    getCyraNixGroupsUseCase: GetCyraNixGroupsUseCase,
    flowIsAnyNorroTiaStoreBadgeAlreadyShownUseCase: FlowIsAnyNorroTiaStoreBadgeAlreadyShownUseCase,
    private val getAlbumOnboardingTooltipUseCase: GetAlbumOnboardingTooltipUseCase,
    flowGroupCalendarUseCase: FlowGroupCalendarUseCase,
) : ContainerHost<HomeScreenViewModel.HomeScreenState, HomeScreenSideEffect>, ViewModel(), HomeScreenContract {

    /**
     * Each subscription below is launched in viewModelScope, so they run independently and all
     * stop when the view model is cleared.
     */
    override val container = container<HomeScreenState, HomeScreenSideEffect>(
        HomeScreenState(mainNavigator = mainNavigator)
    ) {
        getShowFirstAllCalendarCoaching()
            .onEach { show ->
                if (show) {
                    // The coaching side effect is posted for every true value the flow delivers,
                    // not only the first.
                    postSideEffect(
                        HomeScreenSideEffect.StartAllCalendarCoaching
                    )
                }
            }
            .launchIn(viewModelScope)

        flowGroupCalendarUseCase.invoke()
            .onEach {
                reduce {
                    state.copy(
                        isLoadingCalendar = it != null,
                        calendar = it
                    )
                }
                if (it == null) {
                    // The side effect is posted only when the group calendar flow delivers null.
                    postSideEffect(HomeScreenSideEffect.StartFirstSetupSideEffect(isGuestUser = it?.isGuestUser ?: false))
                }
            }
            .launchIn(viewModelScope)

        // The analytics event fires for every state emission that carries a non-null calendar, not
        // only when the calendar changes, because the subscription reads the state it also writes.
        CalendarModelFlow(container.stateFlow)
            .onEach {
                // The label is chosen by type and id. For example, a GroupCalendar with id -20
                // gives "all_official_calendar", and any id other than -20 or -30 gives
                // "shared-calendar". Model types other than the two shown return early, so there
                // is no reduce and no event.
                val type = when (it) {
                    is HomeCalendarModel.GroupCalendar -> when (it.calendarId) {
                        -20L -> "all_official_calendar"
                        -30L -> "all_public_calendar"
                        else -> "shared-calendar"
                    }
                    is HomeCalendarModel.SingleCalendar -> "personal-calendar"
                    else -> return@onEach
                }
                reduce {
                    state.copy(
                        calendar = it,
                        isLoadingCalendar = false
                    )
                }
                Analytics.events.onboardingHomeScheduleShown(
                    type = type
                )
            }
            .launchIn(viewModelScope)

        // The badge is shown only when no badge has been shown yet and the group list is
        // non-empty. For example, false and one group gives true; true and any groups gives false.
        combine(
            flowIsAnyNorroTiaStoreBadgeAlreadyShownUseCase(),
            getCyraNixGroupsUseCase()
        ) { isAnyShown, officialGroups ->
            !isAnyShown && officialGroups.isNotEmpty()
        }
            .onEach {
                reduce {
                    state.copy(
                        showCalendarStoreBadge = it
                    )
                }
            }
            .launchIn(viewModelScope)

        // The tooltip analytics chain has its own collection; its events are logged in its onEach.
        observeTooltip().launchIn(viewModelScope)
    }

    override fun onPageChanged(tab: HomeTab) {
        intent {
            reduce {
                state.copy(
                    currentTab = tab,
                )
            }
            // Marking the badge as shown runs in a separate coroutine, so the intent does not wait
            // for it.
            if (tab == HomeTab.AllOfficialCalendars) {
                viewModelScope.launch {
                    setShownNorroTiaStoreBadge()
                }
            }
        }
    }

    override fun settingTooltipShown() {
        intent {
            // The use case is called before the showFreeGuest flag is cleared in state.
            setFirstGuestTooltipFinished()
            reduce {
                state.copy(
                    showFreeGuest = false
                )
            }
        }
    }

    override fun selectCalendar(calendarId: Long) {
        intent {
            postSideEffect(
                HomeScreenSideEffect.NavigateToCalendar(calendarId = calendarId)
            )
        }
    }

    // -30 stands for the public calendars, -20 for the merged official calendars
    private fun observeTooltip() = selectedCalendarOnAllCalendarTabUseCase()
        .flatMapLatest { groupCalendar: CalendarState.GroupCalendar ->
            when (groupCalendar.calendarId) {
                -30L -> flowOf(groupCalendar.calendarId to true)
                -20L -> MergedCalendarFlow(flowMergedCyraNixIdsUseCase(), groupCalendar)
                else -> flowOf(groupCalendar.calendarId to false)
            }
        }
        .combine(
            container.stateFlow
        ) { (calendarId, isPublic), state ->
            Triple(calendarId, isPublic, state)
        }
        .filter { it.third.firstCalendarSetupFinished }
        .flatMapLatest { (_, isPublic) ->
            flow {
                // Only the public flag picks the display value; the calendar id from the pair is
                // dropped here. Because distinctUntilChanged follows, the same pair is logged only
                // once in a row even though every state change re-runs this block.
                when (isPublic) {
                    true -> emit("select" to "public")
                    false -> emit("select" to "primary")
                }
            }
        }
        .distinctUntilChanged()
        .onEach { (type, display) ->
            Analytics.events.onboardingHomeScheduleTooltipShown(
                eventType = type,
                eventDisplay = display
            )
        }

    /**
     * Whenever the tab or calendar changes, flatMapLatest cancels the previous tooltip query. Only
     * the Album tab with a SingleCalendar queries by that calendar's id; any other combination
     * yields false.
     */
    private fun flowAlbumOnboardingTooltip(): Flow<Boolean> = TabCalendarFlow(container.stateFlow)
        .flatMapLatest { (tab, calendar) ->
            if (tab == HomeTab.Album && calendar is HomeCalendarModel.SingleCalendar) {
                getAlbumOnboardingTooltipUseCase(calendar.id)
            } else {
                flowOf(false)
            }
        }

    /**
     * Delegates to onPageChanged, so opening the public tab this way also marks the badge as
     * shown.
     */
    override val calendarStorePublicTabIntent: ProjectIntent<Unit> = {
        onPageChanged(tab = HomeTab.AllOfficialCalendars)
    }

    /**
     * Adapts the state stream to its calendar, skipping states whose calendar is null.
     */
    private class CalendarModelFlow(
        private val upStream: Flow<HomeScreenState>,
    ) : Flow<HomeCalendarModel> {
        override suspend fun collect(collector: FlowCollector<HomeCalendarModel>) {
            upStream.collect(CalendarModelCollector(collector))
        }

        private class CalendarModelCollector(
            private val collector: FlowCollector<HomeCalendarModel>,
        ) : FlowCollector<HomeScreenState> {
            override suspend fun emit(value: HomeScreenState) {
                value.calendar?.let { collector.emit(it) }
            }
        }
    }

    /**
     * Setting firstCalendarSetupFinished opens the filter in observeTooltip; until this runs, no
     * tooltip analytics are logged.
     */
    override fun close() {
        intent {
            reduce {
                state.copy(firstCalendarSetupFinished = true)
            }
        }
    }

    override fun setCurrentCalendarId(calendarState: CalendarState) {
        intent {
            reduce {
                // Names are left null. Id -10 sets isPrimary and id -40 sets isGuestUser; for
                // example, GroupCalendar(-10) gives isPrimary true and isGuestUser false. Any
                // other CalendarState clears the calendar to null.
                state.copy(
                    calendar = when (calendarState) {
                        is CalendarState.GroupCalendar -> HomeCalendarModel.GroupCalendar(
                            calendarId = calendarState.calendarId,
                            calendarName = null,
                            type = calendarState.getGroupCalendarType(),
                            isPrimary = calendarState.calendarId == -10L,
                            isGuestUser = calendarState.calendarId == -40L
                        )
                        is CalendarState.SingleCalendar -> HomeCalendarModel.SingleCalendar(
                            id = calendarState.calendarId,
                            calendarName = null,
                            calendarColor = calendarState.calendarColor
                        )
                        else -> null
                    }
                )
            }
        }
    }

    override fun updateAppVersion() {
        intent {
            reduce {
                state.copy(updateAppVersion = true)
            }
        }
    }

    /**
     * Switches to the AllOfficialCalendars tab and clears selectedCalendarOnAllCalendarTab
     * directly, without the badge marking that onPageChanged does.
     */
    override val loadJapanHolidaySeries: ProjectIntent<Unit> = {
        reduce {
            state.copy(
                selectedCalendarOnAllCalendarTab = false,
                currentTab = HomeTab.AllOfficialCalendars
            )
        }
    }

    /**
     * Emits currentAllOrSingleCalendarTab, not currentTab, paired with the calendar for every
     * state, including states with a null calendar.
     */
    private class TabCalendarFlow(
        private val upstream: Flow<HomeScreenState>,
    ) : Flow<Pair<HomeTab, HomeCalendarModel?>> {
        override suspend fun collect(collector: FlowCollector<Pair<HomeTab, HomeCalendarModel?>>) {
            upstream.collect(TabCalendarCollector(collector))
        }

        private class TabCalendarCollector(
            private val collector: FlowCollector<Pair<HomeTab, HomeCalendarModel?>>,
        ) : FlowCollector<HomeScreenState> {
            override suspend fun emit(value: HomeScreenState) {
                collector.emit(
                    value.currentAllOrSingleCalendarTab to value.calendar
                )
            }
        }
    }

    /**
     * Tags the selected group calendar's id with whether the merged id list is non-empty. For
     * example, an empty list gives (-20, false), which observeTooltip logs as "primary".
     */
    private class MergedCalendarFlow(
        private val upstream: Flow<List<Long>>,
        private val groupCalendar: CalendarState.GroupCalendar,
    ) : Flow<Pair<Long, Boolean>> {
        override suspend fun collect(collector: FlowCollector<Pair<Long, Boolean>>) {
            upstream.collect(MergedCalendarCollector(collector, groupCalendar))
        }

        private class MergedCalendarCollector(
            private val collector: FlowCollector<Pair<Long, Boolean>>,
            private val groupCalendar: CalendarState.GroupCalendar,
        ) : FlowCollector<List<Long>> {
            override suspend fun emit(value: List<Long>) {
                collector.emit(groupCalendar.calendarId to value.isNotEmpty())
            }
        }
    }

    /**
     * Drops each Long value and emits Unit once per upstream element.
     */
    private class UnitFlow(
        private val upstream: Flow<Long>,
    ) : Flow<Unit> {
        override suspend fun collect(collector: FlowCollector<Unit>) {
            upstream.collect(UnitTransformCollector(collector))
        }

        private class UnitTransformCollector(
            private val collector: FlowCollector<Unit>,
        ) : FlowCollector<Long> {
            override suspend fun emit(value: Long) {
                collector.emit(Unit)
            }
        }
    }

}
