/*
 * Callable that passes the calendar display settings tooltip type to the injected controller's
 * removeShowing and does nothing else.
 */
package ui.tooltip.calendar

import app.calendar4.TooltipType
import javax.inject.Inject
import works.jubilee.timetree.ui.common.TooltipController

class CalendarDisplaySettingsTooltipRemove @Inject constructor(
    private val tooltipManager: TooltipController,
) {
    operator fun invoke() {
        tooltipManager.removeShowing(TooltipType.CALENDAR_DISPLAY_SETTINGS)
    }
}
