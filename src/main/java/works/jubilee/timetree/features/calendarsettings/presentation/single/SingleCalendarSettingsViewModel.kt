/*
 * Backs the single-calendar settings screen by holding a Mavericks State that merges several
 * upstream flows with the results of user-triggered writes. The init block starts every
 * subscription on viewModelScope, so the state fills in as the loaders and flows emit. Writes run
 * as suspend blocks whose Async result lands in asyncOperation or leaveOperation. Callers read
 * those fields to see progress, and the handlers read them to refuse a new write while one is
 * Loading. Most handlers also log an analytics event after the write is dispatched.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.ViewModelContext
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.launch
import app.calendar4.TooltipType as TooltipKey
import works.jubilee.timetree.data.state.CalendarViewType as CalendarType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateCalendarUseCase as SaveCalendarSettingsUseCase
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import kotlinx.coroutines.flow.collectLatest
import mavericks.ViewModelFactory
import mavericks.hiltMavericksViewModelFactory
import java.io.File
import works.jubilee.timetree.obvero.usecase.ShouldShowWellaLorSection
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.newbadgemanager.NewBadgeManager
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.calendar.CalendarImage as ImageSource
import works.jubilee.timetree.domain.calendar.NotificationType
import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import works.jubilee.timetree.features.calendarsettings.usecase.FlowObveRo as ObveRoUseCase
import works.jubilee.timetree.features.calendarsettings.usecase.LeaveCalendarUseCase
import works.jubilee.timetree.features.calendarsettings.usecase.SingleCalendarFlowUseCase
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateCalendarProfileEnabledUseCase as UpdateCalendarProfileEnabled
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateCalendarUseCase
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateCustomNotification
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateNotificationsEnabledUseCase as UpdateNotificationsEnabled
import works.jubilee.timetree.features.home.domain.WelroLioPresetsTooltipFlow as ShowWelroLioPresetsTooltipUseCase
import works.jubilee.timetree.ui.common.TooltipManager

/**
 * Created through the assisted Factory, because initialState comes from Mavericks at runtime while
 * every other dependency is injected.
 */
internal class SingleCalendarSettingsViewModel @AssistedInject constructor(
    @Assisted initialState: State,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    fetchCurrentObveRo: ObveRoUseCase,
    getSingleCalendarSettings: SingleCalendarFlowUseCase,
    premiumManager: SubscriptionPreferences,
    private val currentTimeProvider: DateTimeProvider,
    private val calendarDisplayState: CalendarStateManager,
    private val eventLogger: EventLogger,
    private val leaveCalendar: LeaveCalendarUseCase,
    private val updateCalendarProfileEnabled: UpdateCalendarProfileEnabled,
    private val updateReceiveNotificationEnabled: UpdateNotificationsEnabled,
    private val updateCustomNotificationType: UpdateCustomNotification,
    private val saveSingleCalendarSettings: UpdateCalendarUseCase,
    private val newBadgeManager: NewBadgeManager,
    private val canShowWelroLioPresetsSection: ShouldShowWellaLorSection,
    private val canShowWelroLioFeatureSettingsTooltip: ShowWelroLioPresetsTooltipUseCase,
    private val tooltipManager: TooltipManager,
) : MavericksViewModel<SingleCalendarSettingsViewModel.State>(initialState) {
    init {
        // Mirrors the whole Async lifecycle into obveRo, so the UI can tell Loading, Success and
        // Fail apart for this list.
        fetchCurrentObveRo().execute(appCoroutineDispatchers.default) { copy(obveRo = it) }

        getSingleCalendarSettings().execute(appCoroutineDispatchers.default) {
            // Async invoke yields the value only on Success, so Loading or Fail keeps the last
            // known calendar, including one restored through PersistState, instead of clearing it
            // to null.
            copy(singleCalendar = it() ?: singleCalendar)
        }

        viewModelScope.launch {
            calendarDisplayState.calendarTypeFlow.collectLatest { calendarType ->
                setState { copy(calendarType = calendarType) }
            }
        }

        viewModelScope.launch {
            premiumManager.isPremiumEnabledFlow.collectLatest { isPremiumEnabled ->
                setState { copy(isPremiumEnabled = isPremiumEnabled) }
            }
        }

        viewModelScope.launch {
            // flatMapLatest drops the badge flow of the previous calendar id whenever the id
            // changes, so showNewActivitiesBadge always reflects the current calendar.
            calendarDisplayState.calendarIdFlow.flatMapLatest(newBadgeManager::isCalendarBadgeEnabled).collectLatest { isBadgeEnabled ->
                setState { copy(showNewActivitiesBadge = isBadgeEnabled) }
            }
        }

        viewModelScope.launch {
            // A false emission does nothing here; hiding the tooltip only happens through
            // dismissWelroLioTooltip or other TooltipManager users.
            canShowWelroLioFeatureSettingsTooltip().collectLatest { canShow ->
                if (canShow) {
                    tooltipManager.addShowing(TooltipKey.VIRTUAL_MEMBER_SETTINGS)
                }
            }
        }

        viewModelScope.launch {
            // State follows TooltipManager rather than the use case above, so a removal made
            // anywhere else is reflected here too.
            tooltipManager.isShowingFlow(TooltipKey.VIRTUAL_MEMBER_SETTINGS).collectLatest { isShowing ->
                setState { copy(isShowWellaLorTooltipVisible = isShowing) }
            }
        }
    }

    /**
     * Takes the calendar from the caller rather than from state and does not check for an
     * in-flight asyncOperation, unlike onCalendarNameChanged.
     */
    fun saveCalendarName(settings: SingleCalendar, name: String) {
        suspend {
            saveSingleCalendarSettings(
                settings.copy(timetreeCalendar = settings.timetreeCalendar.copy(name = name))
            )
        }.execute { copy(asyncOperation = it) }
    }

    companion object :
        MavericksViewModelFactory<SingleCalendarSettingsViewModel, State> by hiltMavericksViewModelFactory()

    /**
     * Suspends, so the caller needs a coroutine; the answer is returned directly and never stored
     * in State.
     */
    suspend fun canShowWellaLor(): Boolean {
        return canShowWelroLioPresetsSection()
    }

    /**
     * Removing hides the tooltip now, and complete marks it as done with the manager.
     */
    fun dismissWelroLioTooltip() {
        tooltipManager.removeShowing(TooltipKey.VIRTUAL_MEMBER_SETTINGS)
        tooltipManager.complete(TooltipKey.VIRTUAL_MEMBER_SETTINGS)
    }

    fun onCalendarNameChanged(name: String) {
        // withState runs its block after pending state updates, so the Loading check sees the
        // latest asyncOperation.
        withState { state ->
            if (state.asyncOperation is Loading) return@withState

            // With no calendar loaded yet, nothing is saved, but the event below is still logged.
            state.singleCalendar?.let { calendar ->
                suspend { saveSingleCalendarSettings(calendar.copy(timetreeCalendar = calendar.timetreeCalendar.copy(name = name))) }
                    .execute(appCoroutineDispatchers.default) { copy(asyncOperation = it) }
            }
        }

        // Logged outside withState, so it is sent even when the guard skipped the save.
        eventLogger.logEvent(AnalyticsEvent.CalendarSettingNameUpdate)
    }

    fun onCalendarProfileToggled(isCalendarProfileEnabled: Boolean) {
        withState { state ->
            if (state.asyncOperation is Loading) return@withState

            // checkNotNull throws IllegalStateException if the toggle arrives before
            // singleCalendar is set.
            suspend { updateCalendarProfileEnabled(checkNotNull(state.singleCalendar).calendarId, isCalendarProfileEnabled) }
                .execute(appCoroutineDispatchers.default) { copy(asyncOperation = it) }
        }

        eventLogger.logEvent(AnalyticsEvent.CalendarSettingProfileUpdate)
    }

    fun onCalendarTypeSelected(calendarType: CalendarType) {
        // No asyncOperation guard: changing the view type only writes local display state and
        // starts no write.
        withState { state ->
            val calendar = state.singleCalendar
            if (calendar != null) {
                // Stored per calendar id, so other calendars keep their own view type;
                // calendarTypeFlow then sends the new value back into State.
                calendarDisplayState.calendarType[calendar.calendarId] = calendarType
                // Types whose logTypeValue is null are saved but never logged.
                val logEvent = calendarType.logTypeValue?.let { logTypeValue ->
                    AnalyticsEvent.CalendarFormat(
                        logTypeValue,
                        AnalyticsEvent.CalendarFormat.CalendarFormatReferer.Settings,
                    )
                }
                if (logEvent != null) {
                    eventLogger.logEvent(logEvent)
                }
            }
        }
    }

    /**
     * Both cover actions share updateCoverImage and differ only in the ImageSource passed, Remove
     * or ImageFile.
     */
    fun onCoverImageRemoved() = updateCoverImage(ImageSource.Remove)

    fun onCoverImageSelected(file: File) = updateCoverImage(ImageSource.ImageFile(file))

    fun onCustomNotificationUpdated(notificationType: NotificationType) {
        withState { state ->
            if (state.asyncOperation is Loading) return@withState

            // Unlike the toggles, this passes the whole SingleCalendar, not just its id.
            suspend { updateCustomNotificationType(checkNotNull(state.singleCalendar), notificationType) }
                .execute(appCoroutineDispatchers.default) { copy(asyncOperation = it) }
        }

        // notificationType.eventPropertyValue ties the logged property to the chosen type.
        eventLogger.logEvent(AnalyticsEvent.CalendarSettingPushCustomizeUpdate(notificationType.eventPropertyValue))
    }

    fun onLeaveCalendar() {
        // Leaving uses its own leaveOperation, so it is neither blocked by nor blocks a running
        // settings write in asyncOperation.
        withState { state ->
            if (state.leaveOperation is Loading) return@withState

            // No analytics event is logged here, unlike the other actions.
            suspend { leaveCalendar(checkNotNull(state.singleCalendar).calendarId) }
                .execute(appCoroutineDispatchers.default) { copy(leaveOperation = it) }
        }
    }

    fun onNotificationsToggled(isNotificationEnabled: Boolean) {
        withState { state ->
            if (state.asyncOperation is Loading) return@withState

            // Same shared asyncOperation guard as the other writes, so only one of name, profile,
            // notification, custom notification or cover can run at a time.
            suspend { updateReceiveNotificationEnabled(checkNotNull(state.singleCalendar).calendarId, isNotificationEnabled) }
                .execute(appCoroutineDispatchers.default) { copy(asyncOperation = it) }
        }

        eventLogger.logEvent(AnalyticsEvent.CalendarSettingPushAlertUpdate)
    }

    fun scrollTop() {
        // A timestamp makes each request a new value, e.g. 1000 then 1005, so observers of
        // scrollTop see a change even on repeated calls.
        val time = currentTimeProvider.get().toEpochMilli()
        setState { copy(scrollTop = time) }
    }

    fun setNewActivitiesSectionVisibility(canShowNewActivitiesSection: Boolean) {
        // Persisted with PersistState, so the chosen visibility survives a restored state.
        setState { copy(canShowNewActivitiesSection = canShowNewActivitiesSection) }
    }

    private fun updateCoverImage(coverImageOption: ImageSource) {
        withState { state ->
            if (state.asyncOperation is Loading) return@withState

            // coverImageOption rides along with the unchanged calendar, so the save use case
            // decides whether to upload or remove the image.
            state.singleCalendar?.let { calendar ->
                suspend { saveSingleCalendarSettings(calendar, coverImageOption = coverImageOption) }
                    .execute(appCoroutineDispatchers.default) { copy(asyncOperation = it) }
            }
        }

        eventLogger.logEvent(AnalyticsEvent.CalendarSettingCoverImageUpdate)
    }

    /**
     * Dagger generates this so hiltMavericksViewModelFactory can build the ViewModel with the
     * Mavericks-provided State.
     */
    @AssistedFactory
    interface Factory : ViewModelFactory<SingleCalendarSettingsViewModel, State> {
        override fun create(state: State): SingleCalendarSettingsViewModel
    }

    /**
     * Only the two PersistState fields are saved and restored; every other field starts from its
     * default and is refilled by the init subscriptions.
     */
    data class State(
        @PersistState val singleCalendar: SingleCalendar? = null,
        @PersistState val canShowNewActivitiesSection: Boolean = false,
        val obveRo: Async<List<CalendarUserDomainModel>> = Uninitialized,
        val calendarType: CalendarType = CalendarType.MONTHLY,
        val isPremiumEnabled: Boolean = false,
        val showNewActivitiesBadge: Boolean = false,
        val isShowWellaLorTooltipVisible: Boolean = false,
        val scrollTop: Long = 0L,
        val asyncOperation: Async<SingleCalendar> = Uninitialized,
        val leaveOperation: Async<Unit> = Uninitialized,
    ) : MavericksState
}
