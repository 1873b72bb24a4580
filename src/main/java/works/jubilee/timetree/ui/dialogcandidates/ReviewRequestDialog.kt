/*
 * Requests an in-app review through the Play Core review API when the review state says one is
 * due. show starts a coroutine on the activity's lifecycle scope that fetches review info,
 * launches the review flow and marks the review done, then reports the outcome to the dialog
 * manager. The singleton candidate is also evaluated on each started trigger.
 */
package works.jubilee.timetree.ui.dialogcandidates

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.play.core.ktx.launchReview
import com.google.android.play.core.ktx.requestReview
import com.google.android.play.core.review.ReviewManagerFactory
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.launch
import timber.log.Timber
import works.jubilee.timetree.data.state.ReviewState
import works.jubilee.timetree.dialogmanager.DialogCandidate
import works.jubilee.timetree.dialogmanager.DialogCandidate.DialogTrigger

@Singleton
class ReviewRequestDialog @Inject constructor(
  private val reviewStateManager: ReviewState
) : DialogCandidate(priority = DialogPriorities.priorities.indexOf(ReviewRequestDialog::class)) {
  private val logger: Timber.Tree = Timber.tag("ReviewRequestDialog")

  override suspend fun canShow(activity: FragmentActivity): Boolean {
    return reviewStateManager.isShowReviewRequest
  }

  override fun show(activity: FragmentActivity, proceedWithNext: (Boolean) -> Unit) {
    val reviewManager = ReviewManagerFactory.create(activity)
    activity.lifecycleScope.launch {
      val result = try {
        val reviewInfo = reviewManager.requestReview()
        reviewManager.launchReview(activity, reviewInfo)
        // Reached only when both review calls finish without throwing.
        reviewStateManager.reviewAppDone()
        Result.success(Unit)
      } catch (e: CancellationException) {
        throw e
      } catch (e: Exception) {
        Result.failure(e)
      }
      result
        .onSuccess {
          logger.d("Review request success")
          proceedWithNext(false)
        }
        .onFailure { e ->
          logger.e(e, "Review request failed")
          proceedWithNext(true)
        }
    }
  }

  override val additionalTriggers: Set<DialogTrigger> = setOf(
    DialogTrigger.EACH_ON_STARTED
  )
}
