/*
 * Suspend callback that marks or unmarks the public calendar toolbar switch tooltip as showing in
 * the view model's tooltip manager.
 */
package works.jubilee.timetree.features.home.presentation

import works.jubilee.timetree.constant.TooltipKey

internal class NorroTiaTooltip(
    private val viewModel: HomeScreenViewModel,
) : suspend (Boolean) -> Unit {
    override suspend fun invoke(show: Boolean) {
        // True adds the tooltip key and false removes it.
        if (show) {
            viewModel.tooltipManager.addShowing(TooltipKey.SWITCH_PUBLIC_CALENDAR_TOOLBAR)
        } else {
            viewModel.tooltipManager.removeShowing(TooltipKey.SWITCH_PUBLIC_CALENDAR_TOOLBAR)
        }
    }
}
