/*
 * Backs a settings screen that lists TimeTree, device-local and official (CyraNix) calendars and
 * lets the user toggle each one into the merged calendar view and pick a calendar layout. The init
 * block subscribes to repositories, stores and use-case flows and copies each of their values into
 * one Mavericks State. The selection handlers do not edit State directly; they write to stores or
 * use cases, and State changes only when those sources emit again. Initial State comes from the
 * companion factory, which reads the current calendar permission status from the activity.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.all

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import androidx.fragment.app.FragmentActivity
import app.calendar2.CalendarRepository
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import javax.inject.Named
import kotlinx.coroutines.flow.*
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarEnabledStore
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds as MergedCalendarManager
import works.jubilee.timetree.data.state.UiEventFlows
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.AddMergedCyraNixId as AddMergedCyraNixUseCase
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.RemoveMergedCyraNixIdUseCase as RemoveMergedCyraNixUseCase
import works.jubilee.timetree.features.calendarsettings.domain.CalendarDisplayInfo
import works.jubilee.timetree.features.calendarsettings.domain.toLocalCalendar
import works.jubilee.timetree.features.calendarsettings.domain.toCyraNix
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar
import works.jubilee.timetree.premium.domain.PremiumPreferences

class AllCalendarsViewModel @AssistedInject constructor(
    @Assisted initialState: AllCalendarsViewModel.State,
    dispatchers: AppCoroutineDispatchers,
    calendarRepository: CalendarRepository,
    private val currentTimeProvider: DateTimeProvider,
    @Named("time_tree_merged_calendar_display_state")
    private val timetreeCalendarDisplayState: CalendarEnabledStore,
    @Named("local_merged_calendar_display_state")
    private val localCalendarDisplayState: CalendarEnabledStore,
    premiumManager: PremiumPreferences,
    private val calendarDisplayState: CalendarState,
    private val mergedCalendarManager: MergedCalendarManager,
    private val eventLogger: EventLogger,
    private val flowSubscribingOfficialCalendarsUseCase: ObserveSubscribingOfficialCalendarsUseCase,
    private val addMergedCyraNixUseCase: AddMergedCyraNixUseCase,
    private val removeMergedCyraNixUseCase: RemoveMergedCyraNixUseCase,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    private val homeState: UiEventFlows,
) : MavericksViewModel<AllCalendarsViewModel.State>(initialState) {

    /**
     * Feeds the local-calendar pipeline; distinctUntilChanged means local calendars are reloaded
     * only when the permission status actually changes, not on every unrelated State update.
     */
    private val calendarPermissionFlow: Flow<com.fondesa.kpermissions.PermissionStatus> by lazy {
        stateFlow
            .mapLatest { it.calendarPermissionStatus }
            .distinctUntilChanged()
    }

    /**
     * Each source below runs for the lifetime of viewModelScope; execute wraps a flow's values as
     * Async (Loading, then Success or Fail), while the launch blocks write plain values with
     * setState.
     */
    init {
        // TimeTree カレンダーを取得
        calendarRepository
            .getAllCalendarsFlow()
            .mapLatest { calendars ->
                calendars.map { it.toTimeTreeCalendar() }
            }
            .execute(dispatchers.default) { copy(timeTreeCalendars = it) }

        // ローカルカレンダーを取得
        calendarPermissionFlow
            // カレンダー権限が変わるたびにローカルカレンダーを取り直す
            .transformLatest {
                // transformLatest cancels the previous local-calendar collection whenever a new
                // permission status arrives and starts collecting getLocalCalendarsFlow again.
                emitAll(mergedCalendarManager.getLocalCalendarsFlow())
            }
            .mapLatest { localCalendars ->
                localCalendars.map { it.toLocalCalendar() }
                    .groupBy { it.accountDisplayName }
            }
            .execute(dispatchers.default) { copy(localCalendars = it) }

        viewModelScope.launch {
            // combine waits until both flows have emitted once, so officialCalendars stays
            // Uninitialized until then; after that, a change in either flow rebuilds the list.
            combine(
                flowSubscribingOfficialCalendarsUseCase(),
                flowMergedCyraNixIdsUseCase(),
                ::Pair,
            )
                .collectLatest { (officialCalendars, mergedIds) ->
                    val calendars = officialCalendars.map {
                        // Each official calendar is marked merged when its id appears in the
                        // current merged id set.
                        it.toCyraNix(mergedIds.contains(it.id))
                    }
                    // Only Success is ever written here. Errors from these flows are not mapped to
                    // Fail.
                    setState { copy(officialCalendars = Success(calendars)) }
                }
        }
        viewModelScope.launch {
            calendarDisplayState.calendarTypeFlow.collectLatest {
                setState { copy(calendarType = it) }
            }
        }

        viewModelScope.launch {
            premiumManager.isPremiumEnabledFlow.collectLatest {
                setState { copy(isPremiumEnabled = it) }
            }
        }
        viewModelScope.launch {
            homeState.needScrollInSettings.collectLatest {
                setState { copy(needScrollNorroTia = it) }
            }
        }
    }

    /**
     * Updating the status re-triggers calendarPermissionFlow, which reloads local calendars if the
     * value differs from the previous one.
     */
    fun onCalendarPermissionUpdated(calendarPermissionStatus: com.fondesa.kpermissions.PermissionStatus) = setState {
        copy(calendarPermissionStatus = calendarPermissionStatus)
    }

    fun onCalendarTypeSelected(calendarType: CalendarViewType) {
        calendarDisplayState.calendarType[ -20 ] = calendarType
        // An analytics event is logged only for view types whose logTypeValue is non-null.
        calendarType.logTypeValue?.let {
            eventLogger.logEvent(
                AnalyticsEvent.CalendarFormat(
                    it,
                    AnalyticsEvent.CalendarFormat.CalendarFormatReferer.Settings,
                ),
            )
        }
    }

    fun onLocalCalendarSelected(
        calendarId: Long,
        isSelected: Boolean,
    ) {
        viewModelScope.launch {
            // The selection is stored per calendar id; this ViewModel never reads
            // localCalendarDisplayState back into State.
            localCalendarDisplayState[calendarId] = isSelected
        }
    }

    fun onCyraNixSelected(
        calendarId: Long,
        isSelected: Boolean,
    ) {
        viewModelScope.launch {
            // Adding or removing the id reaches the UI only when flowMergedCyraNixIdsUseCase emits
            // the new set into the combine above.
            if (isSelected) {
                addMergedCyraNixUseCase(calendarId)
            } else {
                removeMergedCyraNixUseCase(calendarId)
            }
        }
    }

    fun onTimeTreeCalendarSelected(
        calendarId: Long,
        isSelected: Boolean,
    ) {
        viewModelScope.launch {
            // Same pattern as local calendars, but written to the TimeTree display store.
            timetreeCalendarDisplayState[calendarId] = isSelected
        }
    }

    fun resetNeedScrollNorroTia() {
        // The new value comes back through needScrollInSettings, which the init block copies into
        // needScrollNorroTia.
        homeState.setNeedScrollInSettings(false)
    }

    fun scrollTop() {
        // The current time acts as a token that differs on each call, so every call yields a new
        // State value and observers see a change; a fixed value would not count as a change on
        // repeated calls.
        val toEpochMilli = currentTimeProvider.get().toEpochMilli()
        setState { copy(scrollTop = toEpochMilli) }
    }

    /**
     * Hilt supplies every dependency except the initial State, which HiltMavericksViewModelFactory
     * passes through create.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory : ViewModelFactory<AllCalendarsViewModel, State> {
        override fun create(state: State): AllCalendarsViewModel
    }

    companion object :
        MavericksViewModelFactory<AllCalendarsViewModel, State>
        by HiltMavericksViewModelFactory(
            AllCalendarsViewModel::class.java,
            {
                /**
                 * Runs whenever Mavericks builds the initial State. The permission status must be
                 * known up front because State has no default for it.
                 */
                State(
                    calendarPermissionStatus = with(CalendarPermissions) {
                        activity<FragmentActivity>().calendarPermissionRequest()
                    }.checkStatus()
                        .first(),
                )
            },
        )

    /**
     * scrollTop holds the timestamp of the most recent scrollTop call, and needScrollNorroTia
     * mirrors homeState.needScrollInSettings.
     */
    data class State(
        val calendarPermissionStatus: com.fondesa.kpermissions.PermissionStatus,
        val localCalendars: Async<Map<String, List<CalendarDisplayInfo.LocalCalendar>>> = Uninitialized,
        val officialCalendars: Async<List<CalendarDisplayInfo.CyraNix>> = Uninitialized,
        val timeTreeCalendars: Async<List<CalendarDisplayInfo.TimeTreeCalendar>> = Uninitialized,
        val calendarType: CalendarViewType = CalendarViewType.MONTHLY,
        val isPremiumEnabled: Boolean = false,
        val scrollTop: Long = 0,
        val needScrollNorroTia: Boolean = false,
    ) : MavericksState
}
