/*
 * Fades views in and out through each view's shared property animator, switching visibility around
 * the alpha change: a fade-in shows the view as the animation starts, and a fade-out hides it with
 * GONE once it ends.
 */
package works.jubilee.timetree.core.ui.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

object ViewFader {
  const val ANIMATION_TIME_DEFAULT = 200L
  const val ANIMATION_TIME_LONG = 400L

  @JvmOverloads
  fun View.fadeIn(duration: Long = ANIMATION_TIME_DEFAULT) {
    // The start delay is reset because the animator keeps settings between calls, so a delay left
    // by fadeOut would otherwise carry into this fade-in.
    animate().setDuration(duration)
      .setStartDelay(0L)
      .setInterpolator(FastOutSlowInInterpolator())
      .alpha(1F)
      .setListener(FadeInListener(this))
  }

  @JvmOverloads
  fun View.fadeOut(duration: Long = ANIMATION_TIME_DEFAULT, delay: Long = 0L) {
    animate().setDuration(duration)
      .setStartDelay(delay)
      .setInterpolator(FastOutSlowInInterpolator())
      .alpha(0F)
      .setListener(FadeOutListener(this))
  }

  private class FadeInListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
      view.visibility = View.VISIBLE
    }

    override fun onAnimationEnd(animation: Animator) {
      // The listener is cleared at the end so that later animations on this view don't run it
      // again.
      view.animate().setListener(null)
    }
  }

  private class FadeOutListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
      view.animate().setListener(null)
      // The alpha stays at 0, so a later fadeIn animates up from fully transparent.
      view.visibility = View.GONE
    }
  }
}
