/*
 * Adapts HomeScreenViewModel.closeDrawer into a (CoroutineScope) -> Unit that hands the caller's
 * scope through unchanged on each invocation.
 */
package works.jubilee.timetree.features.home.ui

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class CloseDrawerAction(
    private val viewModel: HomeScreenViewModel
) : (CoroutineScope) -> Unit {
    override fun invoke(coroutineScope: CoroutineScope) {
        viewModel.closeDrawer(coroutineScope)
    }
}
