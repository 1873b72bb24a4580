/*
 * For each displayed calendar id, emits whether the WelroLio presets tooltip should show. It
 * requires a single-user calendar, a ShouldShowWellaLorSection check that reports completed, and a
 * VIRTUAL_MEMBER_SETTINGS tooltip that is not yet completed.
 */
package works.jubilee.timetree.features.home.domain

import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import works.jubilee.timetree.obvero.usecase.ShouldShowWellaLorSection
import app.calendar4.TooltipType
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.calendar.CalendarIds
import works.jubilee.timetree.ui.common.TooltipManager

class ShowWelroLioPresetsTooltipUseCase @Inject internal constructor(
    private val calendarDisplayState: CalendarStateManager,
    private val canShowWelroLioPresetsSection: ShouldShowWellaLorSection,
    private val tooltipManager: TooltipManager,
) : () -> Flow<Boolean> {
    override fun invoke(): Flow<Boolean> = calendarDisplayState.calendarIdFlow
        .map { calendarId ->
            CalendarIds.isSingleUserCalendar(calendarId)
                    && canShowWelroLioPresetsSection.isCompleted()
                    && !tooltipManager.isCompleted(TooltipType.VIRTUAL_MEMBER_SETTINGS)
        }
}
