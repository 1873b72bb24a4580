/*
 * Passes every layout coordinate report on to the tooltip state's anchor-positioned handler, with
 * one call for each invocation.
 */
package works.jubilee.timetree.cyranix.ui

import androidx.compose.ui.layout.LayoutCoordinates
import works.jubilee.timetree.core.composables.TooltipState

internal class TooltipAnchorListener(
    private val shareCardTooltip: TooltipState,
) : Function1<LayoutCoordinates, Unit> {
    override fun invoke(it: LayoutCoordinates) {
        shareCardTooltip.onAnchorGloballyPositioned(it)
    }
}
