package works.jubilee.timetree.ui.home

import d0.M_2
import works.jubilee.timetree.features.home.domain.HomeTooltipController

private class ClosedStateFilter {
    suspend operator fun invoke(
        tooltipDisplayState: HomeTooltipController.TooltipDisplayState,
        calendarStatus: M_2,
    ): HomeTooltipController.TooltipDisplayState? {
        // Any status other than Closed yields null; a Closed status returns the state unchanged.
        if (calendarStatus != M_2.Closed) {
            return null
        }
        return tooltipDisplayState
    }
}
