/*
 * Turns a HomeHeadlineViewModel into a no-argument callback that calls its setHide method on every
 * invocation.
 */
package works.jubilee.timetree.features.home.ui

import works.jubilee.timetree.features.home.presentation.HomeHeadlineViewModel

private class HideHeadlineAction(
    private val headlineViewModel: HomeHeadlineViewModel,
) : () -> Unit {
    override fun invoke() {
        headlineViewModel.setHide()
    }
}
