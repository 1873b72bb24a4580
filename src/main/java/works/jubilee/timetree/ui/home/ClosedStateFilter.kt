/*
 * Passes a tooltip display state through unchanged only while the drawer is closed, and yields
 * null otherwise.
 */
package works.jubilee.timetree.ui.home

import androidx.compose.material3.DrawerValue
import works.jubilee.timetree.features.home.domain.HomeTooltipController

private class ClosedStateFilter {
    suspend operator fun invoke(
        tooltipDisplayState: HomeTooltipController.TooltipDisplayState,
        calendarStatus: DrawerValue,
    ): HomeTooltipController.TooltipDisplayState? {
        // Any value other than Closed, such as Open, gives null.
        if (calendarStatus != DrawerValue.Closed) {
            return null
        }
        return tooltipDisplayState
    }
}
