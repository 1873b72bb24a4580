/*
 * Produces the starting state of the home monthly calendar view model from the current user
 * setting and the shared calendar state. The class is itself a function from a state restorer to
 * that state, so it can be injected wherever such a factory is expected.
 */
package works.jubilee.timetree.ui.home

import com.airbnb.mvrx.StateRestorer
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datetime.toEpochMonth
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.ui.calendar.CalendarDisplayConfig

@Singleton
class HomeStateCreator @Inject constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val userSettingManager: UserSettingRepository,
) : (@JvmSuppressWildcards StateRestorer<HomeMonthlyCalendarViewModel, HomeMonthlyCalendarViewModel.State>) -> HomeMonthlyCalendarViewModel.State {
    /**
     * Each call reads the managers afresh and ignores the restorer argument, so the result
     * reflects their values at creation time.
     */
    override fun invoke(stateRestorer: StateRestorer<HomeMonthlyCalendarViewModel, HomeMonthlyCalendarViewModel.State>): HomeMonthlyCalendarViewModel.State {
        return HomeMonthlyCalendarViewModel.State(
            calendarDisplayConfig = CalendarDisplayConfig.toCalendarDisplayConfig(userSettingManager.userSetting),
            selectedDate = calendarDisplayState.selectedDate,
            epochMonth = calendarDisplayState.displayDate.toEpochMonth,
        )
    }
}
