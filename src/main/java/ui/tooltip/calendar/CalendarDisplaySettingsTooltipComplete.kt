/*
 * Callable that completes the calendar display settings tooltip, passing that type and a true flag
 * to the controller's complete.
 */
package ui.tooltip.calendar

import app.calendar4.TooltipType
import javax.inject.Inject
import works.jubilee.timetree.ui.common.TooltipController

class CalendarDisplaySettingsTooltipComplete @Inject constructor(
    private val tooltipManager: TooltipController,
) {
    operator fun invoke() {
        tooltipManager.complete(TooltipType.CALENDAR_DISPLAY_SETTINGS, true)
    }
}
