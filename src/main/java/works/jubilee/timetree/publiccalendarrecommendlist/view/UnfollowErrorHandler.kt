/*
 * Reports a failed unfollow by showing the throwable on the activity as a dialog or toast, and
 * then resets the view model's unfollow state.
 */
package works.jubilee.timetree.publiccalendarrecommendlist.view

import works.jubilee.timetree.core.error.ErrorDialogs

private class UnfollowErrorHandler(private val activity: NorroTiaRecommendListActivity, private val viewModel: NorroTiaRecommendListViewModel) {
    suspend operator fun invoke(e: Throwable) {
        ErrorDialogs.showErrorAsDialogOrToast(activity, e)
        viewModel.resetUnfollowState()
    }
}
