/*
 * Wraps a HomeScreenViewModel as a no-argument callback that calls dismissNotificationPopup on
 * every invocation.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

private class DismissNotificationPopupAction(
    private val viewModel: HomeScreenViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.dismissNotificationPopup()
    }
}
