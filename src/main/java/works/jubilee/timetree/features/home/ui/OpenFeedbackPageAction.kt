/*
 * Forwards the Context given at call time to HomeHeadlineViewModel.openFeedbackPage, so the
 * callback itself keeps no Context field.
 */
package works.jubilee.timetree.features.home.ui

import android.content.Context
import works.jubilee.timetree.features.home.presentation.HomeHeadlineViewModel

private class OpenFeedbackPageAction(
    private val headlineViewModel: HomeHeadlineViewModel,
) : (Context) -> Unit {
    override fun invoke(it: Context) {
        headlineViewModel.openFeedbackPage(it)
    }
}
