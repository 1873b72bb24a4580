/*
 * Wraps a HomeNavigator as a no-argument callback that calls openDebugScreen each time it runs.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeNavigator

private class OpenDebugScreenReference(
    private val receiver: HomeNavigator,
) : () -> Unit {
    override fun invoke() {
        receiver.openDebugScreen()
    }
}
