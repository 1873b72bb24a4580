/*
 * Offers the review request dialog to the dialog queue while the review settings flag is set, and
 * also on each start trigger. show waits two seconds, then passes the fragment to showIfStarted.
 * If the fragment is not shown, it calls proceedWithNext(false) at once. If it is shown, it waits
 * until that fragment is destroyed and then calls proceedWithNext(true).
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.ui.view.registerFragmentOnDestroyOnceCallback
import works.jubilee.timetree.core.ui.view.showIfStarted
import works.jubilee.timetree.data.state.ReviewPromptSettings
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.ui.globalsetting.ReviewRequestDialogFragment

/**
 * The priority is this class's index in DialogPriorities.priorities, so reordering that
 * list changes the order. A class missing from the list gets -1.
 */
@Singleton
class ReviewRequestDialogCandidate @Inject constructor(
    private val reviewStateManager: ReviewPromptSettings,
    private val appCoroutineDispatchers: AppCoroutineDispatchers,
) : DialogCandidate(
    priority = DialogPriorities.priorities.indexOf(
        ReviewRequestDialogCandidate::class,
    ),
) {

    override suspend fun canShow(activity: FragmentActivity): Boolean {
        return reviewStateManager.isShowReviewRequest
    }

    /**
     * Adds EACH_ON_STARTED to the triggers for which the queue considers this candidate.
     */
    override val additionalTriggers: Set<DialogTrigger> = setOf(DialogTrigger.EACH_ON_STARTED)

    override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
        // The coroutine is bound to the activity lifecycle, so a destroy during the wait cancels
        // it and neither callback runs.
        activity.lifecycleScope.launch {
            // Only the delay runs on the computation dispatcher; showIfStarted runs after
            // withContext returns, back on lifecycleScope's main dispatcher.
            withContext(appCoroutineDispatchers.computation) {
                delay(REVIEW_REQUEST_WAIT_MS)
            }
            showIfStarted(
                fragment = ReviewRequestDialogFragment.newInstance(),
                activity = activity,
                tag = "review_request",
                onNotShown = { proceedWithNext(false) },
                onShown = {
                    registerFragmentOnDestroyOnceCallback(
                        activity.supportFragmentManager,
                        it,
                    ) {
                        // Runs once, when the dialog fragment is destroyed, so the next candidate
                        // waits until this dialog has closed.
                        proceedWithNext(true)
                    }
                },
            )
        }
    }

    companion object {
        /**
         * Two seconds between show being called and the fragment being offered.
         */
        private const val REVIEW_REQUEST_WAIT_MS = 2000L
    }
}
