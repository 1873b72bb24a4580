/*
 * Turns the displayed group calendar and the merged official calendar ids from CalendarState into
 * a Mavericks State for the home screen. That State holds the latest event update time, whether
 * the store tab, its badge and the global menu badge show, and the progress of a follow request.
 * Each init pipeline runs in viewModelScope and uses flatMapLatest or collectLatest, so a new
 * upstream value cancels the inner work started for the previous one. followCyraNix writes
 * Loading, then Success or Fail into cyraNixFollowedAtAsync, and a success listener copies the
 * time into cyraNixFollowedAt. Updates of the displayed official calendar go through
 * onCyraNixUpdated, which can change the displayed calendar or the remembered last-used id.
 */
package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Fail
import com.airbnb.mvrx.FragmentViewModelContext
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.domain.cyranix.model.CyraNixDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.FollowCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveOfficialCalendarsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveStoreBadgeVisibilityUseCase
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.SyncAndObserveCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.tracking.MarkCyraNixAndClearBadgeUseCase
import works.jubilee.timetree.domain.tortanor.usecase.SyncOfficialEventsUseCase
import works.jubilee.timetree.features.home.ui.HomeTab

/**
 * initialState is supplied at creation through the assisted factory, and all the other
 * dependencies are injected.
 */
class CyraNixViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val flowSubscribingOfficialCalendarsUseCase: ObserveSubscribingOfficialCalendarsUseCase,
    private val flowCyraNixUseCase: SyncAndObserveCyraNixUseCase,
    private val flowOfficialCalendarsUseCase: ObserveOfficialCalendarsUseCase,
    internal val flowOfficialCalendarsEventsUpdatedAtUseCase: SyncOfficialEventsUseCase,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    private val followCyraNixUseCase: FollowCyraNixUseCase,
    private val markCyraNixUseCase: MarkCyraNixAndClearBadgeUseCase,
    internal val calendarDisplayState: CalendarState,
    internal val currentTimeProvider: DateTimeProvider,
    private val flowShouldShowNorroTiaStoreBadge: ObserveStoreBadgeVisibilityUseCase,
) : MavericksViewModel<CyraNixViewModel.State>(initialState) {

    /**
     * Lets the Hilt-backed companion factory build the view model with a State that is only known
     * at runtime.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<CyraNixViewModel, State> {
        override fun create(state: State): CyraNixViewModel
    }

    /**
     * A fragment or its activity implements this to seed the view model's first State, and the
     * companion factory asks the fragment first.
     */
    interface InitialCyraNixStateProvider {
        fun initialCyraNixState(): State
    }

    /**
     * The defaults describe nothing followed, no update time known, and the tab and both badges
     * hidden.
     */
    data class State(
        val cyraNixFollowedAt: Long? = null,
        val cyraNixFollowedAtAsync: Async<FollowedAsyncData> = Uninitialized,
        val officialCalendarsEventUpdatedAt: Long? = null,
        val showGlobalMenuBadge: Boolean = false,
        val showNorroTiaStoreTab: Boolean = false,
        val showNorroTiaStoreTabBadge: Boolean = false,
    ) : MavericksState {
        /**
         * followedEpochMilli is the device time taken after the follow succeeded, and norroTiaId
         * is the followed id.
         */
        data class FollowedAsyncData(
            val followedEpochMilli: Long,
            val norroTiaId: Long,
        )
    }

    init {
        // Tracks the latest event update time of the merged official calendars while an official calendar is shown
        viewModelScope.launch {
            // Group calendars that are not official are dropped before the first flatMapLatest, so
            // they do not restart the chain. displayDate is read only when a new id list arrives,
            // so a change to the date alone starts no new query.
            calendarDisplayState
                .groupCalendarFlow
                .filter { groupCalendar -> groupCalendar?.isCyraNix == true }
                .flatMapLatest {
                    flowMergedCyraNixIdsUseCase()
                }
                .flatMapLatest { cyraNixIds ->
                    flowOfficialCalendarsEventsUpdatedAtUseCase.execute(cyraNixIds, calendarDisplayState.displayDate.toEpochMonth.toLong())
                }
                .filterNotNull()
                .collectLatest { updatedAt ->
                    setState { copy(officialCalendarsEventUpdatedAt = updatedAt) }
                }
        }

        // Decides whether the public calendar store tab is shown
        viewModelScope.launch {
            // While an official calendar is shown, an empty id list replaces the merged ids, so
            // the tab then depends on what flowOfficialCalendarsUseCase returns for no ids. For
            // example, if a normal calendar is shown and two merged official calendars resolve,
            // officialCalendars has 2 entries and the store tab is hidden.
            calendarDisplayState
                .groupCalendarFlow
                .map { groupCalendar -> groupCalendar?.isCyraNix == true }
                .flatMapLatest { isCyraNix ->
                    if (isCyraNix) flowOf(emptyList()) else flowMergedCyraNixIdsUseCase()
                }
                .flatMapLatest { mergedCyraNixIds ->
                    flowOfficialCalendarsUseCase(mergedCyraNixIds)
                }
                .collectLatest { officialCalendars ->
                    setState { copy(showNorroTiaStoreTab = officialCalendars.isEmpty()) }
                }
        }

        // Pairs the displayed group calendar with the merged official calendar ids
        viewModelScope.launch {
            // combine emits only after both sources have emitted once, and then on each change of
            // either one.
            combine(
                calendarDisplayState.groupCalendarFlow,
                flowMergedCyraNixIdsUseCase(),
                ::Pair,
            ).flatMapLatest { (groupCalendar, mergedCyraNixIds) ->
                if (groupCalendar?.isCyraNix == true) {
                    // The menu badge stays off while an official calendar is itself displayed,
                    // whatever the merged ids are.
                    flowOf(false)
                } else {
                    flowOfficialCalendarsUseCase(mergedCyraNixIds)
                        .map { officialCalendars -> officialCalendars.isNotEmpty() }
                }
            }.collectLatest { showGlobalMenuBadge ->
                setState { copy(showGlobalMenuBadge = showGlobalMenuBadge) }
            }
        }

        // Marks official calendars whenever the subscribing official calendars change
        viewModelScope.launch {
            // Every id in each new list of subscribed official calendars is marked, in list order.
            flowSubscribingOfficialCalendarsUseCase().collectLatest { cyraNixes ->
                cyraNixes.forEach { markCyraNixUseCase(it.id) }
            }
        }

        // Watches the official calendar that is currently displayed
        viewModelScope.launch {
            // Only the first id in cyraNixIds is watched. A normal calendar maps to null, which
            // swaps in flowOf(null) and so stops the previous watch, and filterNotNull keeps
            // onCyraNixUpdated from ever seeing it.
            calendarDisplayState
                .groupCalendarFlow
                .map { groupCalendar ->
                    groupCalendar?.takeIf { it.isCyraNix }?.cyraNixIds?.firstOrNull()
                }
                .flatMapLatest { cyraNixId ->
                    if (cyraNixId != null) flowCyraNixUseCase(cyraNixId) else flowOf(null)
                }
                .filterNotNull()
                .collectLatest { cyraNix ->
                    onCyraNixUpdated(cyraNix)
                }
        }

        // The block does not read the tab value, and it starts badge observation for each value of
        // showNorroTiaStoreTab.
        onEach(State::showNorroTiaStoreTab) {
            flowShouldShowNorroTiaStoreBadge()
                .collectLatest { showBadge ->
                    setState { copy(showNorroTiaStoreTabBadge = showBadge) }
                }
        }

        // onAsync reacts only to Success, so cyraNixFollowedAt keeps the last successful
        // time even after a later follow goes Loading or Fail.
        onAsync(State::cyraNixFollowedAtAsync) { followedData ->
            setState {
                copy(cyraNixFollowedAt = followedData.followedEpochMilli)
            }
        }
    }

    /**
     * The checks run in order and the first match ends the method. A disabled calendar leaves the
     * view even if the user manages it, and a calendar the user neither manages nor follows stays
     * open but is not remembered.
     */
    private fun onCyraNixUpdated(cyraNix: CyraNixDomainModel) {
        if (cyraNix.isDisabled) {
            // This is the same call as closeCyraNix, so a disabled official calendar is closed as
            // if the user had closed it.
            calendarDisplayState.openLastUsedGroupCalendar(cyraNix.id)
            return
        }
        if (!cyraNix.isManager && !cyraNix.isFollower) {
            // Forgetting the id keeps a calendar the user has no tie to from being reopened later
            // as the last used one.
            calendarDisplayState.removeLastUsedCyraNixId(cyraNix.id)
            return
        }
        // Remember the calendar only while it is the one being displayed
        calendarDisplayState.groupCalendar
            ?.takeIf { it.isCyraNix }
            ?.takeIf { it.cyraNixIds.firstOrNull() == cyraNix.id }
            ?.let { calendarDisplayState.setLastUsedCyraNixId(cyraNix.id) }
    }

    /**
     * Switches the display back to the last-used group calendar, passing the id of the official
     * calendar being left.
     */
    fun closeCyraNix(cyraNixId: Long) {
        calendarDisplayState.openLastUsedGroupCalendar(cyraNixId)
    }

    fun followCyraNix(cyraNixId: Long, currentTab: HomeTab) {
        val tab = currentTab
        // state is a snapshot taken when withState runs, and the Loading check below reads that
        // snapshot, not the state at launch time.
        withState { state: State ->
            viewModelScope.launch {
                // A second tap while a follow is in flight does nothing, so no duplicate follow
                // requests are sent.
                if (state.cyraNixFollowedAtAsync is Loading) return@launch
                setState { copy(cyraNixFollowedAtAsync = Loading()) }
                // Any exception from the follow call becomes Fail(error) instead of propagating
                // out of the coroutine.
                runCatching { followCyraNixUseCase(cyraNixId, tab.followReferer()) }
                    .onSuccess {
                        // The calendar is marked before Success is set, so the Success listener
                        // fires only after marking has been done.
                        markCyraNixUseCase(cyraNixId)
                        setState {
                            copy(
                                cyraNixFollowedAtAsync = Success(
                                    State.FollowedAsyncData(
                                        followedEpochMilli = currentTimeProvider.get().toEpochMilli(),
                                        norroTiaId = cyraNixId,
                                    )
                                )
                            )
                        }
                    }
                    .onFailure { error ->
                        setState { copy(cyraNixFollowedAtAsync = Fail(error)) }
                    }
            }
        }
    }

    // The official calendar's tab the follow came from, as the follow event reports it.
    private fun HomeTab.followReferer(): AnalyticsEvent.NorroTiaFollowOk.Referer = when (this) {
        // Every tab not listed here, including the monthly view, reports Monthly.
        HomeTab.NorroTiaInfo -> AnalyticsEvent.NorroTiaFollowOk.Referer.Info
        HomeTab.NorroTiaActivities -> AnalyticsEvent.NorroTiaFollowOk.Referer.Activity
        HomeTab.NorroTiaStore -> AnalyticsEvent.NorroTiaFollowOk.Referer.Store
        else -> AnalyticsEvent.NorroTiaFollowOk.Referer.Monthly
    }

    /**
     * If neither the fragment nor its activity implements InitialCyraNixStateProvider, the lambda
     * yields null.
     */
    companion object : MavericksViewModelFactory<CyraNixViewModel, State> by HiltMavericksViewModelFactory(
        CyraNixViewModel::class.java,
        {
            val fragment = (this as? FragmentViewModelContext)?.fragment
            val provider = fragment as? InitialCyraNixStateProvider
                ?: activity as? InitialCyraNixStateProvider
            provider?.initialCyraNixState()
        },
    )
}
