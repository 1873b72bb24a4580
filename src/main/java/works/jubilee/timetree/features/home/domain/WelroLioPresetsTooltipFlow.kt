/*
 * Maps each emitted calendar id to whether the presets tooltip may show. It is true only when the
 * id is a single-user calendar, the section condition reports completed, and the virtual member
 * settings tooltip is still incomplete. The && chain stops at the first false, so later checks are
 * skipped.
 */
package works.jubilee.timetree.features.home.domain

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import app.calendar4.CalendarIds
import app.calendar4.TooltipType
import works.jubilee.timetree.obvero.usecase.ShowWellaLorSectionCondition
import works.jubilee.timetree.data.state.CalendarState
import works.jubilee.timetree.ui.common.TooltipController

class WelroLioPresetsTooltipFlow @Inject constructor(
    private val calendarDisplayState: CalendarState,
    private val canShowWelroLioPresetsSection: ShowWellaLorSectionCondition,
    private val tooltipManager: TooltipController,
) : () -> Flow<Boolean> {
    override fun invoke(): Flow<Boolean> {
        return calendarDisplayState.calendarIdFlow.map { calendarId ->
            CalendarIds.isSingleUserCalendar(calendarId) &&
                canShowWelroLioPresetsSection.isCompleted() &&
                // the virtual member settings tooltip hasn't been completed yet
                !tooltipManager.isCompleted(TooltipType.VIRTUAL_MEMBER_SETTINGS)
        }
    }
}
