/*
 * Backs the settings screen for one calendar as a Mavericks view model. Init starts long-lived
 * collectors that merge the calendar, the obveRo list of calendar users, the display type, the
 * premium flag, the tooltip visibility and the pic-suggest flag into one State. UI callbacks read
 * that State and turn it into use-case calls through execute. Progress of those calls is written
 * to asyncOperation, or to leaveOperation for leaving. The five writers that share asyncOperation
 * return early while it is Loading, so they never overlap each other.
 */
package works.jubilee.timetree.features.calendarsettings.presentation.single

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import com.airbnb.mvrx.Async
import com.airbnb.mvrx.Loading
import com.airbnb.mvrx.MavericksState
import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.MavericksViewModelFactory
import com.airbnb.mvrx.PersistState
import com.airbnb.mvrx.Uninitialized
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import java.io.File
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import mavericks.HiltMavericksViewModelFactory
import mavericks.ViewModelFactory
import app.calendar4.TooltipType
import works.jubilee.timetree.obvero.usecase.ShowWellaLorSectionCondition
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.datetime.DateTimeProvider
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.state.CalendarViewType
import works.jubilee.timetree.domain.calendar.CalendarImage
import works.jubilee.timetree.domain.calendar.NotificationType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.album.data.EventPicSuggestStore
import works.jubilee.timetree.features.album.domain.UpdateAttachLocationUseCase
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.usecase.FlowObveRo
import works.jubilee.timetree.features.calendarsettings.usecase.FlowSingleCalendar
import works.jubilee.timetree.features.calendarsettings.usecase.LeaveCalendarUseCase
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateCalendarProfileEnabledUseCase
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateCalendarUseCase
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateCustomNotificationUseCase
import works.jubilee.timetree.features.calendarsettings.usecase.UpdateNotificationsEnabledUseCase
import works.jubilee.timetree.features.home.domain.WelroLioPresetsTooltipFlow
import works.jubilee.timetree.premium.domain.PremiumPreferences
import works.jubilee.timetree.ui.common.TooltipController

/**
 * Hilt and assisted injection supply the initial State through AssistedFactory. The unmarked
 * parameters fetchCurrentObveRo, getSingleCalendarSettings and premiumManager are not kept as
 * properties and are used only inside init.
 */
class SetWelroLioMonthlyCalendarTooltip @AssistedInject constructor(
    @Assisted initialState: State,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
    fetchCurrentObveRo: FlowObveRo,
    getSingleCalendarSettings: FlowSingleCalendar,
    premiumManager: PremiumPreferences,
    private val currentTimeProvider: DateTimeProvider,
    private val calendarDisplayState: CalendarState,
    private val eventLogger: EventLogger,
    private val leaveCalendar: LeaveCalendarUseCase,
    private val updateCalendarProfileEnabled: UpdateCalendarProfileEnabledUseCase,
    private val updateReceiveNotificationEnabled: UpdateNotificationsEnabledUseCase,
    private val updateCustomNotificationType: UpdateCustomNotificationUseCase,
    private val updateMediaContentAttachLocationUseCase: UpdateAttachLocationUseCase,
    private val saveSingleCalendarSettings: UpdateCalendarUseCase,

    private val canShowWelroLioPresetsSection: ShowWellaLorSectionCondition,
    private val canShowWelroLioFeatureSettingsTooltip: WelroLioPresetsTooltipFlow,
    private val tooltipManager: TooltipController,
    private val picSuggestDataStore: EventPicSuggestStore,
) : MavericksViewModel<State>(initialState) {

    /**
     * Evaluates the condition use case on each call. The answer is not cached in State.
     */
    fun canShowWellaLor(): Boolean {
        return canShowWelroLioPresetsSection()
    }

    /**
     * Clears the showing mark and records completion. State.isShowWellaLorTooltipVisible changes
     * only through the isShowingFlow collector in init, not here.
     */
    fun dismissWelroLioTooltip() {
        tooltipManager.removeShowing(TooltipType.VIRTUAL_MEMBER_SETTINGS)
        tooltipManager.complete(tooltip = TooltipType.VIRTUAL_MEMBER_SETTINGS)
    }

    /**
     * The analytics event is logged even when renameCalendar skips the save because no calendar is
     * loaded or another operation is Loading.
     */
    fun onCalendarNameChanged(name: String) {
        withState { renameCalendar(name, it) }
        eventLogger.logEvent(AnalyticsEvent.CalendarSettingNameUpdate)
    }

    fun onCalendarProfileToggled(isCalendarProfileEnabled: Boolean) {
        withState { toggleCalendarProfile(isCalendarProfileEnabled, it) }
        eventLogger.logEvent(AnalyticsEvent.CalendarSettingProfileUpdate)
    }

    /**
     * No analytics here. selectCalendarType logs only for types with a non-null logTypeValue.
     */
    fun onCalendarTypeSelected(calendarType: CalendarViewType) = withState {
        selectCalendarType(calendarType, it)
    }

    /**
     * Both cover handlers go through changeCoverImage, which logs a single update event whether or
     * not the save runs.
     */
    fun onCoverImageRemoved() {
        changeCoverImage(CalendarImage.RemoveImage)
    }

    fun onCoverImageSelected(file: File) {
        changeCoverImage(CalendarImage.ImageFile(file = file))
    }

    /**
     * Logged with the type's eventPropertyValue even if the update is skipped while asyncOperation
     * is Loading.
     */
    fun onCustomNotificationUpdated(notificationType: NotificationType) {
        withState { updateNotificationType(notificationType, it) }
        eventLogger.logEvent(
            AnalyticsEvent.CalendarSettingPushCustomizeUpdate(
                notificationType.eventPropertyValue
            )
        )
    }

    /**
     * Guarded only by leaveOperation, so leaving can start while a settings save is still Loading.
     */
    fun onLeaveCalendar() = withState { leaveCalendarIfReady(it) }

    /**
     * awaitState waits for queued state updates before reading. Without a loaded calendar it
     * returns silently, and the use case result is not stored in State.
     */
    fun onMediaContentAttachLocationChanged(attachLocation: Boolean) {
        viewModelScope.launch {
            val currentState = awaitState()
            val calendarId = currentState.singleCalendar?.calendarId ?: return@launch
            updateMediaContentAttachLocationUseCase(calendarId, attachLocation)
        }
    }

    fun onNotificationsToggled(isNotificationEnabled: Boolean) {
        withState { toggleNotifications(isNotificationEnabled, it) }
        eventLogger.logEvent(AnalyticsEvent.CalendarSettingPushAlertUpdate)
    }

    /**
     * Only writes to the store. State.isPicSuggestEnabled follows through the store-flow collector
     * in init, not from this call.
     */
    fun onPicSuggestChanged(isPicSuggestEnabled: Boolean) {
        viewModelScope.launch {
            val currentState = awaitState()
            val calendarId = currentState.singleCalendar?.calendarId ?: return@launch
            picSuggestDataStore.setEventPicSuggestEnabled(calendarId, isPicSuggestEnabled)
        }
    }

    fun scrollTop() {
        // The current epoch millis serves as a changing token, so each request yields a new
        // scrollTop value that observers can react to. Two calls within the same millisecond give
        // equal values and look like one request.
        val scrollTopPositionInMillis = currentTimeProvider.get().toEpochMilli()
        setState { copy(scrollTop = scrollTopPositionInMillis) }
    }

    /**
     * Reducer for the obveRo flow started in init. It keeps the whole Async, so Loading and Fail
     * reach the UI.
     */
    private fun updateObveRo(
        state: State,
        obveRo: Async<List<CalendarUserDomainModel>>,
    ) = state.copy(obveRo = obveRo)

    /**
     * Async.invoke() yields the wrapped value or null; when it is null (Uninitialized, Loading or
     * Fail without a value), the previously loaded or restored calendar is kept.
     */
    private fun updateSingleCalendar(
        state: State,
        singleCalendar: Async<SingleCalendar>,
    ) = state.copy(singleCalendar = singleCalendar.invoke() ?: state.singleCalendar)

    /**
     * Skipped while a shared operation is Loading and when no calendar is loaded. Otherwise the
     * whole calendar is saved with only the name inside timetreeCalendar replaced.
     */
    private fun renameCalendar(name: String, state: State) {
        if (state.asyncOperation is Loading) return
        state.singleCalendar?.let { calendar ->
            suspend {
                saveSingleCalendarSettings(
                    singleCalendar = calendar.copy(
                        timetreeCalendar = calendar.timetreeCalendar.copy(name = name)
                    )
                )
            }.execute(
                dispatcher = appCoroutineDispatchers.default,
                reducer = ::setRenameOperation,
            )
        }
    }

    /**
     * This reducer and the four like it all write the same asyncOperation field. That shared field
     * is what lets one Loading check block every settings write.
     */
    private fun setRenameOperation(state: State, operation: Async<SingleCalendar>) =
        state.copy(asyncOperation = operation)

    private fun toggleCalendarProfile(
        enabled: Boolean,
        state: State,
    ) {
        // Unlike renameCalendar, a null singleCalendar is not checked up front. requireNotNull
        // throws inside the suspend block, and execute reports that as Fail in asyncOperation. The
        // State used is the one captured when the call began.
        if (state.asyncOperation is Loading) return
        suspend {
            val calendar = requireNotNull(state.singleCalendar)
            updateCalendarProfileEnabled(
                calendarId = calendar.calendarId,
                isCalendarProfileEnabled = enabled
            )
        }.execute(
            dispatcher = appCoroutineDispatchers.default,
            reducer = ::setProfileOperation,
        )
    }

    private fun setProfileOperation(state: State, operation: Async<SingleCalendar>) =
        state.copy(asyncOperation = operation)

    /**
     * Writes straight into calendarDisplayState's map keyed by calendar id, ignoring
     * asyncOperation. State.calendarType is not set here. It changes only through the
     * calendarTypeFlow collector in init. Nothing happens without a loaded calendar.
     */
    private fun selectCalendarType(calendarType: CalendarViewType, state: State) {
        state.singleCalendar?.calendarId?.let { calendarId ->
            calendarDisplayState.calendarType[calendarId] = calendarType
            calendarType.logTypeValue?.let { logTypeValue ->
                eventLogger.logEvent(
                    AnalyticsEvent.CalendarFormat(
                        type = logTypeValue,
                        referer = AnalyticsEvent.CalendarFormat.CalendarFormatReferer.Settings,
                    )
                )
            }
        }
    }

    /**
     * Shared by the remove and select handlers, which differ only in the CalendarImage passed.
     */
    private fun changeCoverImage(coverImageOption: CalendarImage) {
        withState { saveCoverImage(coverImageOption, it) }
        eventLogger.logEvent(AnalyticsEvent.CalendarSettingCoverImageUpdate)
    }

    /**
     * Saves the unchanged calendar together with the image option. RemoveImage clears the cover,
     * while ImageFile carries the chosen file.
     */
    private fun saveCoverImage(coverImageOption: CalendarImage, state: State) {
        if (state.asyncOperation is Loading) return
        state.singleCalendar?.let {
            suspend {
                saveSingleCalendarSettings(
                    singleCalendar = it,
                    coverImageOption = coverImageOption,
                )
            }.execute(
                dispatcher = appCoroutineDispatchers.default,
                reducer = ::setCoverImageOperation,
            )
        }
    }

    private fun setCoverImageOperation(state: State, operation: Async<SingleCalendar>) =
        state.copy(asyncOperation = operation)

    /**
     * Same pattern as toggleCalendarProfile: no null check before launch, so a missing calendar
     * ends as Fail in asyncOperation.
     */
    private fun updateNotificationType(notificationType: NotificationType, state: State) {
        if (state.asyncOperation is Loading) return
        suspend {
            val calendar = requireNotNull(state.singleCalendar)
            updateCustomNotificationType(
                singleCalendar = calendar,
                notificationType = notificationType
            )
        }.execute(
            dispatcher = appCoroutineDispatchers.default,
            reducer = ::setNotificationOperation,
        )
    }

    private fun setNotificationOperation(state: State, operation: Async<SingleCalendar>) =
        state.copy(asyncOperation = operation)

    /**
     * Leaving has its own Async<Unit> field, so it neither blocks nor is blocked by the settings
     * writes.
     */
    private fun leaveCalendarIfReady(state: State) {
        if (state.leaveOperation is Loading) return
        suspend {
            val calendar = requireNotNull(state.singleCalendar)
            leaveCalendar(calendarId = calendar.calendarId)
        }.execute(
            dispatcher = appCoroutineDispatchers.default,
            reducer = ::setLeaveOperation,
        )
    }

    private fun setLeaveOperation(state: State, operation: Async<Unit>) =
        state.copy(leaveOperation = operation)

    private fun toggleNotifications(
        enabled: Boolean,
        state: State,
    ) {
        // Same guard and failure path as the other asyncOperation writers.
        if (state.asyncOperation is Loading) return
        suspend {
            val calendar = requireNotNull(state.singleCalendar)
            updateReceiveNotificationEnabled(
                calendarId = calendar.calendarId,
                isNotificationEnabled = enabled,
            )
        }.execute(
            dispatcher = appCoroutineDispatchers.default,
            reducer = ::setNotificationToggleOperation,
        )
    }

    private fun setNotificationToggleOperation(state: State, operation: Async<SingleCalendar>) =
        state.copy(asyncOperation = operation)

    private fun applyCalendarType(calendarType: CalendarViewType, state: State) =
        state.copy(calendarType = calendarType)

    private fun applyPremiumEnabled(enabled: Boolean, state: State) =
        state.copy(isPremiumEnabled = enabled)

    private fun applyTooltipVisible(visible: Boolean, state: State) =
        state.copy(isShowWellaLorTooltipVisible = visible)

    private fun applyPicSuggestEnabled(enabled: Boolean, state: State) =
        state.copy(isPicSuggestEnabled = enabled)

    data class State(
        @PersistState val singleCalendar: SingleCalendar? = null,
        val obveRo: Async<List<CalendarUserDomainModel>> = Uninitialized,
        val calendarType: CalendarViewType = CalendarViewType.MONTHLY,
        val isPremiumEnabled: Boolean = false,
        val isShowWellaLorTooltipVisible: Boolean = false,
        val isPicSuggestEnabled: Boolean = false,
        val scrollTop: Long = 0L,
        val asyncOperation: Async<SingleCalendar> = Uninitialized,
        val leaveOperation: Async<Unit> = Uninitialized,
    ) : MavericksState

    /**
     * Factory that receives the initial State for assisted creation. The companion below uses it
     * through HiltMavericksViewModelFactory.
     */
    @works.jubilee.timetree.features.calendarsettings.presentation.single.AssistedFactory
    interface AssistedFactory : ViewModelFactory<SetWelroLioMonthlyCalendarTooltip, State> {
        override fun create(state: State): SetWelroLioMonthlyCalendarTooltip
    }

    /**
     * Mavericks looks up this companion to build the view model. It delegates to
     * HiltMavericksViewModelFactory for this class.
     */
    companion object : MavericksViewModelFactory<SetWelroLioMonthlyCalendarTooltip, State> by HiltMavericksViewModelFactory<SetWelroLioMonthlyCalendarTooltip, State>(
        SetWelroLioMonthlyCalendarTooltip::class.java,
        { null }
    )

    init {
        // Both executes wrap each flow value as Async and keep running for the lifetime of
        // viewModelScope.
        fetchCurrentObveRo()
            .execute(dispatcher = appCoroutineDispatchers.default) {
                updateObveRo(state = this, obveRo = it)
            }

        // updateSingleCalendar keeps the previous value while the flow is Loading. A calendar
        // restored through @PersistState therefore stays visible until fresh data arrives.
        getSingleCalendarSettings()
            .execute(dispatcher = appCoroutineDispatchers.default) {
                updateSingleCalendar(state = this, singleCalendar = it)
            }

        viewModelScope.launch {
            // setState does not suspend, so collectLatest applies every emitted type in order.
            calendarDisplayState.calendarTypeFlow.collectLatest { calendarType ->
                setState { applyCalendarType(calendarType = calendarType, state = this) }
            }
        }

        viewModelScope.launch {
            premiumManager.isPremiumEnabledFlow.collectLatest { isPremiumEnabled ->
                setState { applyPremiumEnabled(enabled = isPremiumEnabled, state = this) }
            }
        }

        viewModelScope.launch {
            // This collector only pushes the condition into tooltipManager. The next collector
            // reads the result back. Because of that split, dismissWelroLioTooltip and this flow
            // both reach State through one path.
            canShowWelroLioFeatureSettingsTooltip()
                .collectLatest { shouldShowTooltip ->
                    if (shouldShowTooltip) {
                        tooltipManager.addShowing(TooltipType.VIRTUAL_MEMBER_SETTINGS)
                    } else {
                        tooltipManager.removeShowing(TooltipType.VIRTUAL_MEMBER_SETTINGS)
                    }
                }
        }

        viewModelScope.launch {
            // The only writer of isShowWellaLorTooltipVisible.
            tooltipManager.isShowingFlow(type = TooltipType.VIRTUAL_MEMBER_SETTINGS)
                .collectLatest { isShowing ->
                    setState { applyTooltipVisible(visible = isShowing, state = this) }
                }
        }

        viewModelScope.launch {
            // Every state emission with a non-null calendar cancels the current store subscription
            // and opens one for that calendar's id. For example, a rename or scrollTop update
            // re-subscribes for the same id, and the store's value is reapplied. Until a calendar
            // is loaded, isPicSuggestEnabled stays at its default of false.
            stateFlow
                .map { it.singleCalendar }
                .filterNotNull()
                .transformLatest { calendar ->
                    emitAll(
                        picSuggestDataStore.getEventPicSuggestEnabledFlow(
                            calendarId = calendar.calendarId,
                        )
                    )
                }
                .collectLatest { enabled ->
                    setState { applyPicSuggestEnabled(enabled = enabled, state = this) }
                }
        }
    }
}
