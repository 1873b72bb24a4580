package works.jubilee.timetree.features.home.presentation

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import androidx.compose.runtime.Composable
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.airbnb.mvrx.MavericksViewModel
import org.threeten.bp.LocalDate as LocalDate2
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipComplete
import ui.tooltip.calendar.CalendarDisplaySettingsTooltipRemove
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import app.calendar4.TooltipType
import app.user.LocalUserProvider
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.NavigationDrawerStateFlow
import works.jubilee.timetree.dialogmanager.DialogManager2
import works.jubilee.timetree.features.home.domain.CalendarIdCallback
import works.jubilee.timetree.features.home.domain.GetNewActivities
import works.jubilee.timetree.features.home.domain.HomeCalendarModel
import works.jubilee.timetree.features.home.ui.HomeTab
import works.jubilee.timetree.features.home.usecase.IncrementTooltipDisplayUseCase
import works.jubilee.timetree.ui.common.TooltipController

class HomeScreenViewModel(
    initialState: HomeScreenState,
    private val tooltipManager: TooltipController,
    private val calendarDisplayState: CalendarState,
    private val getNewActivities: GetNewActivities,
    private val localUserRepository: LocalUserProvider,
    private val eventLogger: EventLogger,
    private val syncOnCalendarSwitch: CalendarIdCallback,
    private val handleNorroTiaTooltipDisplayCompletion: IncrementTooltipDisplayUseCase,
    private val navigationDrawerStateFlow: NavigationDrawerStateFlow,
    private val dismissCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipRemove,
    private val completeCalendarDisplaySettingsTooltip: CalendarDisplaySettingsTooltipComplete,
    private val calendarChangedFlow: Flow<HomeCalendarModel>,
    private val isForegroundFlow: StateFlow<Boolean>,
) : MavericksViewModel<HomeScreenViewModel.HomeScreenState>(initialState) {

    interface InitialStateProvider {
        fun initialState(): HomeScreenState
    }

    class SourceArgs(val source: String)

    /**
     * Tooltips are removed synchronously, before the drawer close is launched on the UI scope.
     */
    fun closeDrawer(uiScope: CoroutineScope) {
        tooltipManager.removeShowing(TooltipType.MY_SCHEDULE)
        tooltipManager.removeShowing(TooltipType.ACCOUNT_REGIST)
        tooltipManager.removeShowing(TooltipType.CALENDAR_ITEM)
        uiScope.launch {
            navigationDrawerStateFlow.close()
        }
    }

    fun completeCalendarDisplaySettingsTooltip() {
        completeCalendarDisplaySettingsTooltip.invoke()
    }

    fun dismissAlbumOnboardingTooltip() {
        // Hides the tooltip, then marks it complete.
        val type = TooltipType.ALBUM_ONBOARDING
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    fun dismissCalendarDisplaySettingsTooltip() {
        dismissCalendarDisplaySettingsTooltip.invoke()
    }

    fun dismissCreateEventFromTemplateTooltip() {
        val type = TooltipType.CREATE_EVENT_FROM_TEMPLATE
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    fun dismissInviteTooltip() {
        val type = TooltipType.MEMBER_INVITE
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    fun dismissMemoButtonMovedTooltip() {
        val type = TooltipType.MEMO_BUTTON_MOVED
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    fun dismissNotificationPopup() {
        setState { withNotificationPopupDismissed(this) }
    }

    /**
     * The completion use case runs first. If it throws, the tooltip is not completed and no
     * dismiss event is logged.
     */
    fun dismissNorroTiaTooltip() {
        viewModelScope.launch {
            handleNorroTiaTooltipDisplayCompletion()
            tooltipManager.complete(TooltipType.SWITCH_PUBLIC_CALENDAR_TOOLBAR)
            eventLogger.logEvent(AnalyticsEvent.NorroTiaTooltipDismissed)
        }
    }

    fun dismissReturnToTodayTooltip() {
        // Only hides the tooltip. Unlike the other dismiss methods, it does not call complete.
        tooltipManager.removeShowing(TooltipType.RETURN_TO_TODAY)
    }

    fun dismissWelroLioTooltip() {
        val type = TooltipType.VIRTUAL_MEMBER_HOME
        tooltipManager.removeShowing(type)
        tooltipManager.complete(type)
    }

    fun displayedDate(year: Int, month: Int, day: Int, fromTab: Boolean) {
        viewModelScope.launch {
            val date = LocalDate2.of(year, month, day)
            calendarDisplayState.setDisplayDate(date)
            // Scrolling changes only the display date. The selected date follows only when the
            // change comes from the tab.
            if (fromTab) {
                calendarDisplayState.setSelectedDate(date)
            }
        }
    }

    @Composable
    internal fun drawerState() = navigationDrawerStateFlow.drawerState()

    /**
     * Suspends for as long as calendarChangedFlow keeps emitting. Every calendar change is synced
     * before it is combined, so the sync also runs for changes that distinctUntilChanged later
     * drops. collect() discards the emitted models.
     */
    suspend fun handleNewActivities(dialogManager: DialogManager2) {
        calendarChangedFlow
            .onEach { model -> syncOnCalendarSwitch(model.id) }
            .combine(dialogManager.dialogState) { model, dialogState -> model to dialogState }
            .distinctUntilChanged { old, pair -> isSameCalendarPair(old, pair) }
            .onEach { (model, dialogState) ->
                // New activities are only shown while no dialog is on screen
                val canShow = dialogState is DialogManager2.DialogState.Ready &&
                    dialogState.shownDialogs.isEmpty()
                // Called even when a dialog is open, with canShow false. State is updated and
                // onNewActivities runs only when canShow is true.
                val activities = getNewActivities(model, canShow)
                if (canShow) {
                    setState {
                        copy(
                            newActivities = activities,
                            isNewActivitiesVisible = activities is GetNewActivities.ActivityResult2.Available ||
                                activities is GetNewActivities.ActivityResult2.Pending,
                        )
                    }
                    onNewActivities(model.id, activities)
                }
            }
            .map { (model, _) -> model }
            .transformLatest { model -> emit(model) }
            .transformLatest { model ->
                if (isForeground()) {
                    emit(model)
                }
            }
            .collect()
    }

    /**
     * A snapshot of the current value. It does not observe later changes.
     */
    fun isForeground(): Boolean = isForegroundFlow.value

    fun logNewActivityToastTap() {
        val model = this
        // The state is read asynchronously, after this method returns.
        withState { state -> withToastTapped(model, state) }
    }

    fun logPubcalInterestedListTap() {
        eventLogger.logEvent(
            AnalyticsEvent.InterestedListTap(AnalyticsEvent.InterestedListTap.Screen.PubcalMonthly)
        )
    }

    fun logNorroTiaMonthlyOpen(lifecycleOwner: LifecycleOwner) {
        lifecycleOwner.lifecycleScope.launch {
            // Logs once on every resume, not once per call. Calling this twice on the same owner
            // logs each resume twice. Collection stops when the owner is destroyed.
            lifecycleOwner.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                eventLogger.logEvent(AnalyticsEvent.NorroTiaMonthlyOpen)
            }
        }
    }

    fun openCalendarTabWithDate(selectedDate: LocalDate2) {
        viewModelScope.launch {
            calendarDisplayState.setSelectedDate(selectedDate)
            calendarDisplayState.setDisplayDate(selectedDate)
            // Read after both dates are set, in the same coroutine.
            val selectedTimeMillis = selectedTimeMillis()
            setState { copy(currentTab = HomeTab.Calendar, selectedTimeMillis = selectedTimeMillis) }
        }
    }

    fun openDrawer(uiScope: CoroutineScope) {
        uiScope.launch {
            navigationDrawerStateFlow.open()
        }
    }

    fun openedDrawer() {
        // Counts every call, including repeated opens in one session.
        localUserRepository.addUserStatusGlobalMenuOpenCount()
        eventLogger.logEvent(AnalyticsEvent.GlobalMenuOpen)
    }
}
