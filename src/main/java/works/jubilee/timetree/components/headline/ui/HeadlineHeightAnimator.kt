/*
 * Animates a headline between four size states over 250 ms with one ValueAnimator, interpolating a
 * layout height and a separate view height together. Callers register handlers through initialize,
 * then drive transitions with the set methods. Each transition records the start heights and the
 * differences to the target, and every animator frame reports the interpolated pair to onUpdated.
 * headlineState switches to the target as soon as an animation starts, and when the animation ends
 * the handler for that state runs.
 */
package works.jubilee.timetree.components.headline.ui

import android.animation.Animator
import android.animation.ValueAnimator
import iu.FloatingViewSizes
import androidx.compose.ui.unit.Dp

/**
 * @description ヘッドラインの高さの状態を管理します
 */
internal class HeadlineHeightAnimator {

    /**
     * Each base/progress pair holds the start height and the signed difference to the target, so a
     * frame's height is base + progress × fraction; e.g. going from 40 dp to 100 dp gives progress
     * 60 and 55 dp at fraction 0.25.
     */
    private var baseLayoutHeight: Dp = Dp(0f)
    private var progressLayoutHeight: Dp = Dp(0f)

    // レイアウトの高さとは別に、ヘッダーのviewの高さを保持します
    private var baseViewHeight: Dp = Dp(0f)
    private var progressViewHeight: Dp = Dp(0f)

    private var headlineState: FloatingViewSizes = FloatingViewSizes.HIDE
    /**
     * Created with no values; animateToState sets 0 to 1 before each start, so animatedValue is
     * the fraction of the transition.
     */
    private val valueAnimator: ValueAnimator = ValueAnimator.ofFloat()

    /**
     * While the animator runs this interpolates; otherwise it reads the resting height of
     * headlineState, which already holds the target.
     */
    private val currentLayoutHeight: Dp
        get() {
            return if (valueAnimator.isRunning) {
                baseLayoutHeight + (progressLayoutHeight * (valueAnimator.animatedValue as Float))
            } else {
                headlineState.layoutHeight
            }
        }

    /**
     * Only consulted for FLOATING; null falls back to the enum's own viewHeight, so setFloating()
     * without an argument uses the default.
     */
    private var customViewHeightInDpOfFloating: Float? = null
    private fun FloatingViewSizes.getViewHeight(): Dp {
        return if (this@getViewHeight == FloatingViewSizes.FLOATING) {
            customViewHeightInDpOfFloating?.let { Dp(it) } ?: this@getViewHeight.viewHeight
        } else {
            this@getViewHeight.viewHeight
        }
    }

    private val currentViewHeight: Dp
        get() {
            return if (valueAnimator.isRunning) {
                baseViewHeight + (progressViewHeight * (valueAnimator.animatedValue as Float))
            } else {
                headlineState.getViewHeight()
            }
        }

    /**
     * 高さを更新
     *
     * @note アニメーションの途中でのheadlineStateの値は中間の値ではなく、遷移先の値になっています。高さを調べる際はcurrentLayoutHeight、currentViewHeightを使ってください。
     */
    private fun dispatchUpdate(animator: ValueAnimator) {
        onUpdated?.invoke(currentLayoutHeight.value, currentViewHeight.value)
    }

    private fun animateToState(state: FloatingViewSizes) {
        // A request for the current state starts nothing, so neither onUpdated frames nor an end
        // handler follow.
        if (headlineState == state) {
            return
        }

        // The bases are read from the previous state, so they must be computed before
        // headlineState is overwritten below.
        baseLayoutHeight = headlineState.layoutHeight
        progressLayoutHeight = state.layoutHeight - baseLayoutHeight

        baseViewHeight = headlineState.getViewHeight()
        progressViewHeight = state.getViewHeight() - baseViewHeight

        valueAnimator.run {
            setFloatValues(0f, 1f)
            duration = 250
            start()
        }
        // Assigned after start(), so onAnimationEnd sees the target state when it picks which
        // handler to run.
        headlineState = state
    }

    private var onUpdated: ((layoutHeight: Float, viewHeight: Float) -> Unit)? = null
    private var onHide: (() -> Unit)? = null
    private var onDefault: (() -> Unit)? = null
    private var onFloating: (() -> Unit)? = null
    private var onExpand: (() -> Unit)? = null

    /**
     * 初期化
     *
     * @param onUpdated 高さが更新された際のハンドラ
     * @param onHide 遷移後の状態がhideだった場合のハンドラ
     * @param onDefault 遷移後の状態がdefaultだった場合のハンドラ
     * @param onFloating 遷移後の状態がfloatingだった場合のハンドラ
     * @param onExpand 遷移後の状態がexpandだった場合のハンドラ
     */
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

        // Listeners are attached only here, so set methods called before initialize animate
        // without reporting anything.
        valueAnimator.addUpdateListener(this::dispatchUpdate)
        valueAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {}

            override fun onAnimationCancel(animation: Animator) {}

            override fun onAnimationRepeat(animation: Animator) {}

            override fun onAnimationEnd(animation: Animator) {
                when (headlineState) {
                    FloatingViewSizes.HIDE -> {
                        this@HeadlineHeightAnimator.onHide?.invoke()
                    }

                    FloatingViewSizes.DEFAULT -> {
                        this@HeadlineHeightAnimator.onDefault?.invoke()
                    }

                    FloatingViewSizes.FLOATING -> {
                        this@HeadlineHeightAnimator.onFloating?.invoke()
                    }

                    FloatingViewSizes.EXPAND -> {
                        this@HeadlineHeightAnimator.onExpand?.invoke()
                    }
                }
            }
        })
    }

    fun setHide() {
        animateToState(FloatingViewSizes.HIDE)
    }

    fun setDefault() {
        animateToState(FloatingViewSizes.DEFAULT)
    }

    fun setFloating(viewHeightInDp: Float? = null) {
        customViewHeightInDpOfFloating = viewHeightInDp
        animateToState(FloatingViewSizes.FLOATING)
    }

    fun setExpand() {
        animateToState(FloatingViewSizes.EXPAND)
    }

    fun isFloating(): Boolean {
        return headlineState == FloatingViewSizes.FLOATING
    }

    fun release() {
        if (valueAnimator.isRunning) {
            // end() jumps to the final value and fires onAnimationEnd before the listeners are
            // removed, so the target state's handler still runs during release.
            valueAnimator.end()
        }
        valueAnimator.removeAllUpdateListeners()
        valueAnimator.removeAllListeners()
    }
}
