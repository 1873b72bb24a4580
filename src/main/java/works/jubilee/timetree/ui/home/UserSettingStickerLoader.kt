/*
 * Forwards to the given collector every value of a flow whose builder block is a LabelsFlow made
 * from the view model and date range.
 */
package works.jubilee.timetree.ui.home

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.domain.usersetting.UserSettingDomainModel

class UserSettingStickerLoader(
    private val viewModel: HomeMonthlyCalendarViewModel,
    private val calendarDateRange: CalendarDateRange,
) {
    suspend operator fun invoke(
        collector: FlowCollector<Any?>,
        userSetting: Any?
    ) {
        // Only the type is checked; the setting itself is not used further.
        val typedUserSetting = userSetting as UserSettingDomainModel
        collector.emitAll(
            flow(
                LabelsFlow(
                    viewModel,
                    calendarDateRange
                )
            )
        )
    }
}
