/*
 * Converts a user setting into a calendar display config and asks the view model to replace only
 * that config in the share card state.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.ui.calendar.CalendarDisplayConfig

class ApplyUserSettingCoroutine(
    private val viewModel: NorroTiaShareCardViewModel,
) {
    suspend operator fun invoke(calendarUserSetting: UserSettingDomainModel) {
        val config = CalendarDisplayConfig.toCalendarDisplayConfig(calendarUserSetting)
        viewModel.setState(ResetCalendarDisplayConfigState(config))
    }
}
