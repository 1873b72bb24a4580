/*
 * Exposes HomeScreenViewModel.openDrawer as a function value; the CoroutineScope is supplied by
 * each caller and forwarded unchanged.
 */
package works.jubilee.timetree.features.home.ui

import kotlinx.coroutines.CoroutineScope
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class OpenDrawerReference(
    private val receiver: HomeScreenViewModel,
) : (CoroutineScope) -> Unit {
    override fun invoke(p1: CoroutineScope) {
        receiver.openDrawer(p1)
    }
}
