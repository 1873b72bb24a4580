package works.jubilee.timetree.features.calendarsettings.presentation.single

import com.airbnb.mvrx.MavericksViewModel
import com.airbnb.mvrx.ViewModelContext
import kotlinx.coroutines.launch
import works.jubilee.timetree.constant.TooltipKey
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.features.calendarsettings.domain.SingleCalendar
import works.jubilee.timetree.features.calendarsettings.usecase.SaveCalendarSettingsUseCase
import works.jubilee.timetree.premium.domain.SubscriptionPreferences
import xo.collectLatest
import kotlinx.coroutines.flow.Flow

class SingleCalendarSettingsViewModel(
    initialState: State,
    premiumManager: SubscriptionPreferences,
    private val tooltipManager: TooltipManager,
    private val saveSingleCalendarSettings: SaveCalendarSettingsUseCase,
    calendarUsersFlow: Flow<List<CalendarUserDomainModel>>,
    calendarFlow: Flow<SingleCalendar>,
    calendarTypeFlow: Flow<CalendarType>,
    settingEnabledFlow: Flow<Boolean>,
    welroLioTooltipShowingFlow: Flow<Boolean>,
    settingVisibleFlow: Flow<Boolean>
) : MavericksViewModel<SingleCalendarSettingsViewModel.State>(initialState) {

    init {
        // calendarUsers keeps the whole Async wrapper, so the screen can tell loading and failure
        // apart from an empty list.
        calendarUsersFlow.execute { copy(calendarUsers = it) }

        // it() unwraps the Async, so calendar becomes null while loading or after a failure, not
        // only once a value arrives.
        calendarFlow.execute { copy(calendar = it()) }

        viewModelScope.launch {
            calendarTypeFlow.collectLatest {
                setState { copy(calendarType = it) }
            }
        }

        viewModelScope.launch {
            premiumManager.isPremiumEnabledFlow().collectLatest { isPremiumEnabled ->
                setState { copy(isPremiumEnabled = isPremiumEnabled) }
            }
        }

        viewModelScope.launch {
            settingEnabledFlow.collectLatest {
                setState { copy(isSettingEnabled = it) }
            }
        }

        // Keeps the virtual member settings tooltip registered only while it is shown
        viewModelScope.launch {
            // Each emission adds or removes the key, so a false value after true unregisters the
            // tooltip again.
            welroLioTooltipShowingFlow.collectLatest { isShowing ->
                if (isShowing) {
                    tooltipManager.addShowing(TooltipKey.VIRTUAL_MEMBER_SETTINGS)
                } else {
                    tooltipManager.removeShowing(TooltipKey.VIRTUAL_MEMBER_SETTINGS)
                }
            }
        }

        viewModelScope.launch {
            settingVisibleFlow.collectLatest {
                setState { copy(isSettingVisible = it) }
            }
        }
    }

    fun saveCalendarName(settings: SingleCalendar, name: String) {
        suspend {
            // Only the name changes; every other field of settings is saved as passed in.
            saveSingleCalendarSettings(
                settings.copy(timetreeCalendar = settings.timetreeCalendar.copy(name = name))
            )
        }.execute { copy(savedCalendar = it) }
    }

    companion object {
        /**
         * Ignores its argument and always yields null.
         */
        val emptyInitialState: (ViewModelContext) -> Nothing? = { null }
    }
}
