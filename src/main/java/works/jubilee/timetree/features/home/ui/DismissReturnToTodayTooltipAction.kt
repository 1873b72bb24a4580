/*
 * Wraps a HomeScreenViewModel as a no-argument callback that calls dismissReturnToTodayTooltip
 * each time it is invoked.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class DismissReturnToTodayTooltipAction(
    private val viewModel: HomeScreenViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissReturnToTodayTooltip()
    }
}
