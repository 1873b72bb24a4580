/*
 * Backs the calendar settings screen with one Mavericks State. The init block subscribes to
 * repositories, use cases and managers and copies each emitted value into one State field. The
 * selection methods write user choices back to those sources instead of to State, so a choice
 * reaches the screen only when the matching flow emits again. The companion factory builds the
 * first State from a permission check on the hosting activity. Later permission changes arrive
 * through onCalendarPermissionUpdated and restart the local calendar stream.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.all

import androidx.fragment.app.FragmentActivity
import works.jubilee.timetree.repository.calendar.CalendarRepository
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Success
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.Uninitialized
import com.airbnb.mvrx.ViewModelContext
import com.airbnb.mvrx.MavericksViewModelFactory
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.transformLatest
import javax.inject.Named
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.data.repository.mergedcalendar.CalendarSelectionRepository
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.domain.calendar.CalendarDomainModel
import works.jubilee.timetree.domain.cyranix.usecase.ObserveSubscribingOfficialCalendarsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.AddMergedCyraNixId
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.FlowMergedCyraNixIdsUseCase
import works.jubilee.timetree.domain.cyranix.usecase.mergedofficialcalendar.RemoveMergedCyraNixIdUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.eventlogger.EventLogger
import works.jubilee.timetree.features.calendarsettings.domain.CalendarDisplayInfo
import works.jubilee.timetree.features.calendarsettings.domain.toLocalCalendar
import works.jubilee.timetree.features.calendarsettings.domain.toCyraNix
import works.jubilee.timetree.features.calendarsettings.domain.toTimeTreeCalendar
import works.jubilee.timetree.features.home.presentation.HomeEventFlows
import works.jubilee.timetree.mergedcalendar.MergedCalendarDisplayIds
import works.jubilee.timetree.premium.domain.SubscriptionPreferences

class CalendarSettingsViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    dispatchers: AppCoroutineDispatchers,
    calendarRepository: CalendarRepository,
    private val currentTimeProvider: DateTimeProvider,
    @Named("time_tree_merged_calendar_display_state")
    private val timetreeCalendarDisplayState: CalendarSelectionRepository,
    @Named("local_merged_calendar_display_state")
    private val localCalendarDisplayState: CalendarSelectionRepository,
    premiumManager: SubscriptionPreferences,
    private val calendarDisplayState: CalendarStateManager,
    private val mergedCalendarManager: MergedCalendarDisplayIds,
    private val newBadgeManager: NewBadgeManager,
    private val eventLogger: EventLogger,
    private val flowSubscribingOfficialCalendarsUseCase: ObserveSubscribingOfficialCalendarsUseCase,
    private val addMergedCyraNixUseCase: AddMergedCyraNixId,
    private val removeMergedCyraNixUseCase: RemoveMergedCyraNixIdUseCase,
    private val flowMergedCyraNixIdsUseCase: FlowMergedCyraNixIdsUseCase,
    private val homeState: HomeEventFlows
) : MavericksViewModel<CalendarSettingsViewModel.State>(initialState) {

    /**
     * Built from stateFlow, so it emits on every State change. distinctUntilChanged drops
     * emissions where only other fields changed, so local calendars reload only on a real
     * permission change. Lazy, so it is first built from the init block below.
     */
    private val calendarPermissionFlow: Flow<bc.a_2> by lazy {
        stateFlow.mapLatest { it.calendarPermissionStatus }.distinctUntilChanged()
    }

    init {
        // Mavericks execute wraps each emission in Async: Loading first, then Success for each
        // list, or Fail if the flow throws. mapLatest drops an older conversion when a newer list
        // arrives.
        calendarRepository.allCalendarsFlow
            .mapLatest { it.map(CalendarDomainModel::toTimeTreeCalendar) }
            .execute(dispatchers.default) { copy(timeTreeCalendars = it) }

        // Reload the local calendars whenever the calendar permission status changes.
        calendarPermissionFlow
            .transformLatest { emitAll(mergedCalendarManager.localCalendarsFlow) }
            .mapLatest { calendars ->
                calendars.map { calendar -> calendar.toLocalCalendar() }.groupBy { c -> c.accountDisplayName }
            }
            .execute(dispatchers.default) { copy(localCalendars = it) }

        viewModelScope.launch {
            // combine waits until both flows have emitted, then re-emits on any change. For
            // example, subscribed calendars with ids 1 and 2 and merged ids {2} give a flag of
            // true only for calendar 2. This path never sets Loading or Fail, so officialCalendars
            // stays Uninitialized until the first combined emission.
            combine(
                flowSubscribingOfficialCalendarsUseCase(),
                flowMergedCyraNixIdsUseCase(),
                ::Pair
            ).collectLatest { (officialCalendars, cyraNixIds) ->
                val calendars = officialCalendars.map { cyraNix ->
                    toCyraNix(
                        cyraNix,
                        cyraNixIds.contains(cyraNix.id)
                    )
                }
                i {
                    copy(officialCalendars = Success(calendars))
                }
            }
        }

        // Each source is collected in its own coroutine, so a flow that never emits does not hold
        // up the others.
        viewModelScope.launch {
            calendarDisplayState.calendarTypeFlow.collectLatest {
                i {
                    copy(calendarType = it)
                }
            }
        }
        viewModelScope.launch {
            premiumManager.isPremiumEnabledFlow.collectLatest {
                i { copy(isPremiumEnabled = it) }
            }
        }

        viewModelScope.launch {
            newBadgeManager.isLatestActivityBadgeEnabled().collectLatest {
                i { copy(showNewActivitiesBadge = it) }
            }
        }

        viewModelScope.launch {
            homeState.needScrollInSettings.collectLatest {
                i { copy(needScrollNorroTia = it) }
            }
        }
    }

    /**
     * Changing this field makes calendarPermissionFlow emit. transformLatest then cancels the
     * running local calendar collection and starts a new one.
     */
    fun onCalendarPermissionUpdated(calendarPermissionStatus: bc.a_2) {
        i {
            copy(calendarPermissionStatus = calendarPermissionStatus)
        }
    }

    /**
     * Only the stored calendar type is written here. State.calendarType follows later through the
     * calendarTypeFlow collector in init.
     */
    fun onCalendarTypeSelected(calendarType: CalendarType) {
        calendarDisplayState.calendarType.set(-20L, calendarType)

        // The analytics event is logged only when the type has a logTypeValue; a null value logs
        // nothing.
        calendarType.logTypeValue?.let {
            eventLogger.logEvent(
                AnalyticsEvent.CalendarFormat(
                    it,
                    AnalyticsEvent.CalendarFormat.CalendarFormatReferer.Settings
                )
            )
        }
    }

    /**
     * Runs in viewModelScope, so the write is cancelled if the ViewModel is cleared first. State
     * is not touched here.
     */
    fun onLocalCalendarSelected(calendarId: Long, isSelected: Boolean) {
        viewModelScope.launch {
            localCalendarDisplayState.set(calendarId, isSelected)
        }
    }

    /**
     * The add or remove use case is chosen by isSelected, and State is not touched directly.
     */
    fun onCyraNixSelected(calendarId: Long, isSelected: Boolean) {
        viewModelScope.launch {
            if (isSelected) {
                addMergedCyraNixUseCase(calendarId)
            } else {
                removeMergedCyraNixUseCase(calendarId)
            }
        }
    }

    /**
     * Same pattern as the local calendar case, but it writes to the TimeTree display repository.
     */
    fun onTimeTreeCalendarSelected(calendarId: Long, isSelected: Boolean) {
        viewModelScope.launch {
            timetreeCalendarDisplayState.set(calendarId, isSelected)
        }
    }

    /**
     * Only the shared home flag is written. needScrollNorroTia changes only through the
     * needScrollInSettings collector in init.
     */
    fun resetNeedScrollNorroTia() {
        homeState.setNeedScrollInSettings(false)
    }

    fun scrollTop() {
        // A fresh epoch-millisecond value makes each call produce a different scrollTop, so
        // repeated requests still change State. The default of 0 means no request yet.
        val now = currentTimeProvider.get().toEpochMilli()
        i {
            copy(scrollTop = now)
        }
    }

    fun setNewActivitiesSectionVisibility(canShowNewActivitiesSection: Boolean) {
        i { copy(canShowNewActivitiesSection = canShowNewActivitiesSection) }
    }

    /**
     * create receives the State built by the companion factory as the assisted initialState.
     */
    @works.jubilee.timetree.features.calendarsettings.presentation.all.AssistedFactory
    interface AssistedFactory : sx.a_2<CalendarSettingsViewModel, State> {
        override fun create(state: State): CalendarSettingsViewModel
    }

    /**
     * Supplies the initial State when Mavericks creates the ViewModel, checking calendar
     * permission on the hosting FragmentActivity.
     */
    companion object : MavericksViewModelFactory<CalendarSettingsViewModel, State> by sx.d_2(
        CalendarSettingsViewModel::class.java,
        { viewModelContext: ViewModelContext ->
            State(
                calendarPermissionStatus = with(CalendarPermissions) {
                    // The permission status is read once, at creation, by taking the first element
                    // of checkStatus().
                    viewModelContext.activity<FragmentActivity>().calendarPermissionRequest()
                }
                    .checkStatus()
                    .first()
            )
        }
    )

    data class State(
        @PersistState val canShowNewActivitiesSection: Boolean = false,
        val calendarPermissionStatus: bc.a_2,
        val localCalendars: Async<Map<String, List<CalendarDisplayInfo.LocalCalendar>>> = Uninitialized,
        val officialCalendars: Async<List<CalendarDisplayInfo.CyraNix>> = Uninitialized,
        val timeTreeCalendars: Async<List<CalendarDisplayInfo.TimeTreeCalendar>> = Uninitialized,
        val calendarType: CalendarType = CalendarType.MONTHLY,
        val showNewActivitiesBadge: Boolean = false,
        val isPremiumEnabled: Boolean = false,
        val scrollTop: Long = 0L,
        val needScrollNorroTia: Boolean = false
    ) : MavericksState
}
