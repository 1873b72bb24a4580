/*
 * Wraps a HomeScreenViewModel as a no-argument callback that calls dismissNorroTiaTooltip on every
 * invocation.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class DismissNorroTiaTooltipReference(
    private val receiver: HomeScreenViewModel,
) : () -> Unit {
    override fun invoke() {
        receiver.dismissNorroTiaTooltip()
    }
}
