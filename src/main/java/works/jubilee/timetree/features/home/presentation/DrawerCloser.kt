/*
 * Suspend callback that closes the view model's navigation drawer after switching to the UI
 * scope's coroutine context.
 */
package works.jubilee.timetree.features.home.presentation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Closes the navigation drawer on the UI scope's context.
internal class DrawerCloser(
    private val uiScope: CoroutineScope,
    private val viewModel: HomeScreenViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope argument is not used; the close call runs in uiScope's context instead.
        withContext(uiScope.coroutineContext) {
            viewModel.navigationDrawerState.close()
        }
    }
}
