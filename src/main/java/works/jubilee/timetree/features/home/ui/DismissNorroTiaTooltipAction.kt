/*
 * Exposes HomeScreenViewModel.dismissNorroTiaTooltip as a () -> Unit that simply forwards each
 * invocation.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class DismissNorroTiaTooltipAction(
    private val viewModel: HomeScreenViewModel
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissNorroTiaTooltip()
    }
}
