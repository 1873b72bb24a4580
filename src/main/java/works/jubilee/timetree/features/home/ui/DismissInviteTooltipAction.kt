/*
 * Wraps a HomeScreenViewModel as a no-argument callback that calls dismissInviteTooltip on every
 * invocation.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class DismissInviteTooltipAction(
    private val viewModel: HomeScreenViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissInviteTooltip()
    }
}
