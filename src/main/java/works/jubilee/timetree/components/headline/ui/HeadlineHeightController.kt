/*
 * Animates a headline between the HIDE, DEFAULT, FLOATING and EXPAND states by tweening two dp
 * heights, a layout height and a view height. Callers register callbacks with initialize and then
 * call the set methods. Each change records start heights and deltas, then runs a 250 ms animator
 * from 0 to 1 that reports interpolated heights to onUpdated on every frame. When a run ends, the
 * callback for the recorded target state is invoked. Optional custom heights override the defaults
 * for FLOATING and EXPAND, and release stops the animator and drops its listeners.
 */
package works.jubilee.timetree.components.headline.ui

import android.animation.Animator
import android.animation.ValueAnimator
import androidx.compose.ui.unit.Dp
import works.jubilee.timetree.components.headline.ui.FloatingViewSizes as HeadlineState

class HeadlineHeightController {
    private var onUpdated: ((layoutHeight: Float, viewHeight: Float) -> Unit)? = null
    private var onHide: (() -> Unit)? = null
    private var onDefault: (() -> Unit)? = null
    private var onFloating: (() -> Unit)? = null
    private var onExpand: (() -> Unit)? = null

    private val valueAnimator = ValueAnimator.ofFloat()

    /**
     * Holds the target of the latest change and starts as HIDE; it picks the end callback and
     * gives the heights while idle.
     */
    private var headlineState: HeadlineState = HeadlineState.HIDE

    /**
     * These hold the start heights and the full distance for the current run; a frame's height is
     * base plus progress times the animated fraction.
     */
    private var baseLayoutHeight = 0f
    private var baseViewHeight = 0f
    private var progressLayoutHeight = 0f
    private var progressViewHeight = 0f

    /**
     * Null means the state's own height is used.
     */
    private var customLayoutHeightInDpOfExpand: Float? = null
    private var customViewHeightInDpOfFloating: Float? = null

    fun initialize(
        onUpdated: ((layoutHeight: Float, viewHeight: Float) -> Unit)? = null,
        onHide: (() -> Unit)? = null,
        onDefault: (() -> Unit)? = null,
        onFloating: (() -> Unit)? = null,
        onExpand: (() -> Unit)? = null,
    ) {
        this.onUpdated = onUpdated
        this.onHide = onHide
        this.onDefault = onDefault
        this.onFloating = onFloating
        this.onExpand = onExpand

        // Each call adds another pair of listeners to the same animator; release removes them all.
        valueAnimator.addUpdateListener { animation -> notifyUpdated() }
        valueAnimator.addListener(
            object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {}

                override fun onAnimationEnd(animation: Animator) {
                    // headlineState already holds the new target here, because animateToState sets
                    // it right after start.
                    when (headlineState) {
                        HeadlineState.HIDE -> this@HeadlineHeightController.onHide?.invoke()
                        HeadlineState.DEFAULT -> this@HeadlineHeightController.onDefault?.invoke()
                        HeadlineState.FLOATING -> this@HeadlineHeightController.onFloating?.invoke()
                        HeadlineState.EXPAND -> this@HeadlineHeightController.onExpand?.invoke()
                    }
                }

                override fun onAnimationCancel(animation: Animator) {}
                override fun onAnimationRepeat(animation: Animator) {}
            },
        )
    }

    fun release() {
        valueAnimator.run {
            // end jumps to the final values, so the target state's end callback still fires before
            // the listeners are removed.
            if (isRunning) end()
            removeAllUpdateListeners()
            removeAllListeners()
        }
    }

    fun setHide() {
        animateToState(HeadlineState.HIDE)
    }

    fun setDefault() {
        animateToState(HeadlineState.DEFAULT)
    }

    /**
     * The custom height is stored even when already FLOATING; the animation is then skipped, but
     * idle reads return the new value.
     */
    fun setFloating(viewHeightInDp: Float? = null) {
        customViewHeightInDpOfFloating = viewHeightInDp
        animateToState(HeadlineState.FLOATING)
    }

    fun setExpand(layoutHeightInDp: Float? = null) {
        customLayoutHeightInDpOfExpand = layoutHeightInDp
        animateToState(HeadlineState.EXPAND)
    }

    fun isFloating(): Boolean = headlineState == HeadlineState.FLOATING

    // Animates from the current state's heights to those of the target state.
    private fun animateToState(state: HeadlineState) {
        if (headlineState === state) return

        // Start heights come from the recorded state's target heights, not from a height reached
        // partway through a run.
        baseLayoutHeight = layoutHeightOf(headlineState).value
        baseViewHeight = viewHeightOf(headlineState).value
        progressLayoutHeight = layoutHeightOf(state).value - baseLayoutHeight
        progressViewHeight = viewHeightOf(state).value - baseViewHeight

        valueAnimator.setFloatValues(0f, 1f)
        valueAnimator.duration = 250L
        valueAnimator.start()
        headlineState = state
    }

    private fun layoutHeightOf(state: HeadlineState): Dp =
        if (state == HeadlineState.EXPAND) {
            customLayoutHeightInDpOfExpand
                ?.let { Dp(it) }
                ?: state.layoutHeight
        } else {
            state.layoutHeight
        }

    private fun viewHeightOf(state: HeadlineState): Dp =
        when (state) {
            HeadlineState.FLOATING ->
                customViewHeightInDpOfFloating
                    ?.let { Dp(it) }
                    ?: state.viewHeight
            // EXPAND's view height follows the custom layout height, so both heights end equal
            // when one is given.
            HeadlineState.EXPAND ->
                customLayoutHeightInDpOfExpand
                    ?.let { Dp(it) }
                    ?: state.viewHeight
            else -> state.viewHeight
        }

    private fun currentLayoutHeight(): Dp =
        if (valueAnimator.isRunning) {
            // For example, base 0, progress 120 and fraction 0.25 give 30 dp; the cast applies to
            // animatedValue before the multiplication.
            Dp(baseLayoutHeight + progressLayoutHeight * valueAnimator.animatedValue as Float)
        } else {
            layoutHeightOf(headlineState)
        }

    private fun currentViewHeight(): Dp =
        if (valueAnimator.isRunning) {
            Dp(baseViewHeight + progressViewHeight * valueAnimator.animatedValue as Float)
        } else {
            viewHeightOf(headlineState)
        }

    private fun notifyUpdated() {
        onUpdated?.invoke(currentLayoutHeight().value, currentViewHeight().value)
    }
}
