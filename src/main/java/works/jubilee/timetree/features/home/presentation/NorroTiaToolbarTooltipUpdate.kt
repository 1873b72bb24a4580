/*
 * Shows or hides the public-calendar toolbar switch tooltip by adding it to, or removing it from,
 * the tooltip manager's showing tooltips.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar4.TooltipType

private fun HomeScreenViewModel.updateNorroTiaToolbarTooltip(show: Boolean) {
    if (show) {
        tooltipManager.addShowing(TooltipType.SWITCH_PUBLIC_CALENDAR_TOOLBAR)
    } else {
        tooltipManager.removeShowing(TooltipType.SWITCH_PUBLIC_CALENDAR_TOOLBAR)
    }
}
