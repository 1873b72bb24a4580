/*
 * Derives a CalendarDisplayConfig from a user setting and stores it in the view model's state,
 * changing only displayConfig through copy.
 */
package works.jubilee.timetree.ui.publiccalendarsharecard

import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel
import works.jubilee.timetree.gridcalendar.model.CalendarDisplayConfig

class DisplayConfigUpdater(
    private val model: NorroTiaShareCardViewModel,
) {

    suspend operator fun invoke(userSetting: UserSettingDomainModel) {
        val config = CalendarDisplayConfig.toCalendarDisplayConfig(userSetting)
        model.updateState { it.copy(displayConfig = config) }
    }
}
