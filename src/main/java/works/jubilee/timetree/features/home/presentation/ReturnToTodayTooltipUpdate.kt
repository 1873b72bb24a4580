/*
 * Shows the return-to-today tooltip only while the calendar tab is current and the flag asks for
 * it.
 */
package works.jubilee.timetree.features.home.presentation

import app.calendar4.TooltipType
import works.jubilee.timetree.features.home.ui.HomeTab

private fun HomeScreenViewModel.updateReturnToTodayTooltip(pair: Pair<Boolean, HomeTab>) {
    val (shouldShowTooltip, currentTab) = pair
    if (currentTab == HomeTab.Calendar && shouldShowTooltip) {
        tooltipManager.addShowing(TooltipType.RETURN_TO_TODAY)
    } else {
        tooltipManager.removeShowing(TooltipType.RETURN_TO_TODAY)
    }
}
