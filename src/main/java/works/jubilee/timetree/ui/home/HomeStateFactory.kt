/*
 * Builds the starting state for the home monthly calendar view model from two injected sources:
 * the current user setting, turned into a display config, and the selected date held in the shared
 * calendar state. As a singleton that is itself a function of an optional state restorer, it can
 * be passed wherever such a state factory is expected.
 */
package works.jubilee.timetree.ui.home

import javax.inject.Inject
import javax.inject.Singleton
import com.airbnb.mvrx.StateRestorer
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig

@Singleton
internal class HomeStateFactory @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val userSettingManager: UserSettingRepository
) : (StateRestorer<HomeMonthlyCalendarViewModel, HomeMonthlyCalendarViewModel.State>?) -> HomeMonthlyCalendarViewModel.State {

    override fun invoke(stateRestorer: StateRestorer<HomeMonthlyCalendarViewModel, HomeMonthlyCalendarViewModel.State>?): HomeMonthlyCalendarViewModel.State =
        HomeMonthlyCalendarViewModel.State(
            with(CalendarDisplayConfig) { userSettingManager.userSetting.toCalendarDisplayConfig() },
            calendarDisplayState.selectedDate
        )
}
