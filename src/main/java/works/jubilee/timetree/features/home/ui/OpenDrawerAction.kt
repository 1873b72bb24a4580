/*
 * Adapts HomeScreenViewModel.openDrawer into a (CoroutineScope) -> Unit, passing the caller's
 * scope straight through on each call.
 */
package works.jubilee.timetree.features.home.ui

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class OpenDrawerAction(
    private val viewModel: HomeScreenViewModel
) : (CoroutineScope) -> Unit {
    override fun invoke(coroutineScope: CoroutineScope) {
        viewModel.openDrawer(coroutineScope)
    }
}
