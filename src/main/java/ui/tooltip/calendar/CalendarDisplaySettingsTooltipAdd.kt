/*
 * Callable that marks the calendar display settings tooltip as showing by passing its type to the
 * injected controller's addShowing.
 */
package ui.tooltip.calendar

import app.calendar4.TooltipType
import javax.inject.Inject
import works.jubilee.timetree.ui.common.TooltipController

class CalendarDisplaySettingsTooltipAdd @Inject constructor(
    private val tooltipManager: TooltipController,
) {
    operator fun invoke() {
        tooltipManager.addShowing(TooltipType.CALENDAR_DISPLAY_SETTINGS)
    }
}
