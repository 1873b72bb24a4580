/*
 * Passes each no-argument invocation on to dismissChatTooltip on the view model it was built with.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel

internal class DismissTooltipLambda(
    private val viewModel: HomeScreenViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.dismissChatTooltip()
    }
}
