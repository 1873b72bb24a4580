/*
 * Fires a callback once a view has stayed fully on screen, in a focused window, for one second.
 * enableImpression adds a pre-draw listener that re-checks visibility before every frame, starting
 * a one-second job when the view is fully visible and cancelling it when it is not. When the job
 * completes it removes the listener and calls the callback, so it fires at most once per enable.
 * disableImpression removes the listener and cancels any pending job.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import works.jubilee.timetree.core.coroutines.viewScope
import works.jubilee.timetree.core.ui.display.ScreenMetrics

class ImpressionTracker(
  private val recommendView: View,
  private val onImpression: (() -> Unit)? = null,
) {

  private var impressionJob: Job? = null
  private val displaySize = ScreenMetrics.displaySizeInPx(recommendView.context)
  private val viewableRect = Rect()
  /**
   * Returning true lets every frame draw. The listener only observes.
   */
  private val recommendPreDrawListener = ViewTreeObserver.OnPreDrawListener {
    scheduleImpression()
    true
  }

  private fun cancelImpressionJob() {
    impressionJob?.cancel()
    impressionJob = null
  }

  /**
   * While the view stays fully visible, a running job is left alone, so the second keeps counting.
   */
  private fun scheduleImpression() {
    if (isViewableFully) {
      // 1秒視認された場合にimpを発火する
      if (impressionJob == null)
        impressionJob = recommendView.viewScope.launch {
          try {
            delay(1000L)
            // Stop observing once the impression has fired
            recommendView.viewTreeObserver?.removeOnPreDrawListener(recommendPreDrawListener)
            onImpression?.invoke()
          } catch (e: CancellationException) {
            throw e
          } catch (e: Exception) {
            // A failure other than cancellation clears the job, so the next pre-draw starts a new
            // one-second wait.
            impressionJob = null
          }
        }
    } else {
      cancelImpressionJob()
    }
  }

  /**
   * Clamps the visible rectangle to the display and compares it with the measured size. For
   * example, a 300 px-tall view with only 250 px showing fails the check. Without window focus it
   * always fails.
   */
  private val isViewableFully: Boolean
    get() {
      val hasWindowFocus = if (recommendView.hasWindowFocus()) {
        recommendView
      } else {
        null
      } ?: return false

      recommendView.getGlobalVisibleRect(viewableRect)
      viewableRect.top =
        viewableRect.top.coerceIn(minimumValue = 0, maximumValue = displaySize.height)
      viewableRect.bottom =
        viewableRect.bottom.coerceIn(minimumValue = 0, maximumValue = displaySize.height)
      viewableRect.left =
        viewableRect.left.coerceIn(minimumValue = 0, maximumValue = displaySize.width)
      viewableRect.right =
        viewableRect.right.coerceIn(minimumValue = 0, maximumValue = displaySize.width)
      return viewableRect.width() == hasWindowFocus.measuredWidth && viewableRect.height() == hasWindowFocus.measuredHeight
    }

  fun disableImpression() {
    recommendView.viewTreeObserver.removeOnPreDrawListener(recommendPreDrawListener)
    cancelImpressionJob()
  }

  fun enableImpression() {
    recommendView.viewTreeObserver.addOnPreDrawListener(recommendPreDrawListener)
  }
}
