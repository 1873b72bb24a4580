/*
 * Runs a one-time swipe tutorial over a pager: onCreate inflates an overlay into parentView, shows
 * an empty transparent dialog and starts a 2700 ms animator, and onDestroy tears everything down.
 * Each animator frame drives three things from one progress value: the overlay's fade-in, a fake
 * drag of the pager and a leftward slide of the drag icon. The fake drag opens in onAnimationStart
 * and closes in onAnimationEnd, and clearTutorial releases the dialog, the animator and the
 * overlay.
 */
package works.jubilee.timetree.ui.tutorial

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import pv.ChatTutorialDimensionIds
import t3.TutorialInterpolator
import androidx.annotation.ColorRes
import works.jubilee.timetree.ViewIds as IdRes
import works.jubilee.timetree.LayoutIds as LayoutRes
import works.jubilee.timetree.core.ui.xt.getDpInPx
import works.jubilee.timetree.ui.group.ViewPagerFakeDragger

internal class ChatSwipeTutorialLifecycleCallback(
    private val context: Context,
    private val layoutInflater: LayoutInflater,
    private val viewPagerDragger: ViewPagerFakeDragger,
    private val parentView: ViewGroup,
    parentViewWidth: Int,
    parentViewHeight: Int,
) : DefaultLifecycleObserver {

    /**
     * Integer maths truncates toward zero; a 1080 px parent gives -2160 / 3 = -720 px, so the
     * pager is dragged left by two thirds of its width.
     */
    private val pagerSwipeWidth = -parentViewWidth * 2 / 3
    private val iconSwipeWidth = -context.resources.getDimension(ChatTutorialDimensionIds.chat_tutorial_arrow_icon_width)
    /**
     * The message sits 64 dp above the parent's bottom, the finger icon 28 dp above the message,
     * and the arrow 6 dp lower than directly above the finger, so they overlap slightly.
     */
    private val messageViewTop = parentViewHeight -
            context.getDpInPx(64) -
            context.resources.getDimension(ChatTutorialDimensionIds.chat_tutorial_message_size)
    private val fingerIconTop = messageViewTop -
            context.getDpInPx(28) -
            context.resources.getDimension(ChatTutorialDimensionIds.chat_tutorial_drag_icon_height)
    private val arrowIconTop = fingerIconTop -
            context.resources.getDimension(ChatTutorialDimensionIds.chat_tutorial_arrow_icon_height) +
            context.getDpInPx(6)

    private var tutorialView: View? = null
    private var animator: ValueAnimator? = null
    private var adsFocusChangeDialog: Dialog? = null

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        startTutorial()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        clearTutorial()
    }

    private fun startTutorial() {
        inflateTutorialView()
        showBackgroundDialog()
        startAnimator()
    }

    private fun inflateTutorialView() {
        val tutorialView = layoutInflater.inflate(
            LayoutRes.view_chat_swipe_tutorial,
            parentView,
            false,
        )
        tutorialView.findViewById<View>(IdRes.message)?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = messageViewTop.toInt()
        }
        tutorialView.findViewById<View>(IdRes.drag_icon)?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = fingerIconTop.toInt()
            // iconSwipeWidth is negative, so this places the icon half an arrow width plus 4 dp
            // from the left edge; the translation then carries it a full arrow width left.
            leftMargin = (-iconSwipeWidth / 2 + tutorialView.getDpInPx(4)).toInt()
        }
        tutorialView.findViewById<View>(IdRes.arrow_icon)?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = arrowIconTop.toInt()
        }
        parentView.addView(tutorialView)
        this.tutorialView = tutorialView
    }

    private fun startAnimator() {
        // Cancelling first means a second call never leaves two animators dragging the pager.
        animator?.cancel()
        animator = ValueAnimator.ofInt(0, ANIMATION_TOTAL_MILLIS.toInt()).apply {
            // Sum of all deltas sent so far, so each frame sends only the difference to the target
            // offset and the drag never accumulates error.
            var totalPagerSwipeProgress = 0.0f
            addListener(
                object : AnimatorListenerAdapter() {
                    override fun onAnimationStart(animation: Animator) {
                        viewPagerDragger.beginFakeDrag()
                        // Starts hidden so the first frames fade in from zero.
                        tutorialView?.alpha = 0.0f
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        viewPagerDragger.endFakeDrag()
                        // Clears the dialog and overlay once the swipe has played, not only on
                        // onDestroy.
                        clearTutorial()
                    }
                },
            )
            addUpdateListener {
                // This value is already shaped by TutorialInterpolator, so the timing thresholds
                // below apply to interpolated time.
                val animatedProgress = it.animatedValue as Int
                val pagerMovement = pagerDeltaForProgress(
                    animatedProgress = animatedProgress,
                    prevProgress = totalPagerSwipeProgress,
                )
                totalPagerSwipeProgress += pagerMovement
                viewPagerDragger.fakeDragBy(pagerMovement)
                tutorialView?.let { tutorialView ->
                    tutorialView.alpha = alphaForProgress(animatedProgress)
                    val iconTranslation = iconTranslationForProgress(animatedProgress)
                    tutorialView.findViewById<View>(IdRes.drag_icon)?.translationX = iconTranslation
                }
            }
            interpolator = TutorialInterpolator()
            duration = ANIMATION_TOTAL_MILLIS
            start()
        }
    }

    // Untitled, transparent and undimmed dialog shown while the tutorial runs.
    private fun showBackgroundDialog() {
        adsFocusChangeDialog?.dismiss()
        adsFocusChangeDialog = Dialog(context).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            window?.setDimAmount(0.0f)
            window?.setBackgroundDrawableResource(android.R.color.transparent)
        }.apply { show() }
    }

    /**
     * The dialog and animator references are nulled, so later calls skip them; the overlay is
     * removed only when it is a ViewGroup.
     */
    private fun clearTutorial() {
        adsFocusChangeDialog?.dismiss()
        adsFocusChangeDialog = null
        animator?.cancel()
        animator = null
        (tutorialView as? ViewGroup)?.let {
            it.removeAllViews()
            parentView.removeView(it)
        }
    }

    private fun iconTranslationForProgress(animatedProgress: Int): Float {
        return (iconSwipeWidth * swipeRateForProgress(animatedProgress)).toFloat()
    }

    /**
     * Returns target offset minus what was already dragged: with width -720, progress 2000 gives
     * target -360, and if -300 was sent, this returns -60.
     */
    private fun pagerDeltaForProgress(animatedProgress: Int, prevProgress: Float): Float {
        val swipeProgress = pagerSwipeWidth * swipeRateForProgress(animatedProgress)
        return (swipeProgress - prevProgress).toFloat()
    }

    /**
     * Zero until 1300 ms (fade-in plus delay), then linear over 1400 ms; 2000 gives 0.5 and the
     * end value 2700 gives 1.0.
     */
    private fun swipeRateForProgress(swipeRate: Int): Float =
        ((swipeRate - ANIMATION_SWIPE_PREPARE_MILLIS) / ANIMATION_SWIPE_MILLIS.toFloat()).coerceAtLeast(0.0f)

    /**
     * Reaches full opacity at 600 ms; 300 gives 0.5.
     */
    private fun alphaForProgress(animatedProgress: Int): Float =
        (animatedProgress.toFloat() / ANIMATION_FADE_IN_MILLIS).coerceAtMost(1.0f)

    internal companion object {
        private const val ANIMATION_FADE_IN_MILLIS = 600L
        private const val ANIMATION_DELAY_MILLIS = 700L
        private const val ANIMATION_SWIPE_PREPARE_MILLIS = ANIMATION_FADE_IN_MILLIS + ANIMATION_DELAY_MILLIS
        private const val ANIMATION_SWIPE_MILLIS = 1400L
        private const val ANIMATION_TOTAL_MILLIS = ANIMATION_SWIPE_PREPARE_MILLIS + ANIMATION_SWIPE_MILLIS
    }
}
