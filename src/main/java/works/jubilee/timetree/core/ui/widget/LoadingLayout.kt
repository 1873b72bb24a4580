/*
 * show and hide post delayed runnables on the view's own queue and each cancels the other's
 * pending runnable, so the latest call wins. shownAt, set when the show runnable runs, lets hide
 * work out how much of the minimum display time is left.
 */
package works.jubilee.timetree.core.ui.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.graphics.ColorUtils
import works.jubilee.timetree.R.attr as ThemeAttrs

/**
 * An overlay that dims what lies below it and shows a progress indicator while loading. It appears
 * after the styled show delay and, once shown, stays for at least the minimum hide delay; both
 * fades take the styled durations. While shown it takes the touches if blockTouchesWhileLoading
 * is set.
 */
class LoadingLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = ThemeAttrs.loadingLayoutStyle,
) : FrameLayout(context, attrs, defStyleAttr) {

    private val attributes = LoadingLayoutAttributes(context, attrs, defStyleAttr)

    /**
     * Uptime millis at which the overlay last became visible.
     */
    private var shownAt = 0L

    var dimColor: Int
        get() = attributes.dimColor
        set(value) {
            attributes.dimColor = value
            updateDim()
        }

    var blockTouchesWhileLoading: Boolean
        get() = attributes.blockTouchesWhileLoading
        set(value) {
            attributes.blockTouchesWhileLoading = value
        }

    private val showAction = Runnable {
        shownAt = SystemClock.uptimeMillis()
        visibility = VISIBLE
        animate().alpha(1f).setDuration(attributes.showAnimationDuration.toLong()).withEndAction(null)
    }

    private val hideAction = Runnable {
        animate().alpha(0f).setDuration(attributes.hideAnimationDuration.toLong())
            .withEndAction { visibility = GONE }
    }

    init {
        addView(ProgressBar(context), LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        alpha = 0f
        // Starts gone and transparent, so the first show fades in from 0.
        visibility = GONE
        updateDim()
    }

    private fun updateDim() {
        // dimAmount is a 0–1 fraction scaled to an alpha byte; 0.5 gives 127 over dimColor's RGB.
        setBackgroundColor(ColorUtils.setAlphaComponent(dimColor, (attributes.dimAmount * 255).toInt()))
    }

    fun show() {
        removeCallbacks(hideAction)
        // Already fully shown: cancelling the pending hide above is all that is needed.
        if (visibility == VISIBLE && alpha == 1f) {
            return
        }
        // A negative styled delay counts as 0.
        postDelayed(showAction, attributes.showDelay.coerceAtLeast(0).toLong())
    }

    fun hide() {
        removeCallbacks(showAction)
        // Not visible yet means at most a pending show, already removed above.
        if (visibility != VISIBLE) {
            return
        }
        val shownFor = SystemClock.uptimeMillis() - shownAt
        // With minHideDelay 500 and shown 200 ms ago, the fade-out starts in 300 ms; shown 800 ms
        // ago, at once.
        postDelayed(hideAction, (attributes.minHideDelay - shownFor).coerceAtLeast(0L))
    }

    /**
     * Returning true while blocking and visible consumes each touch, so views below get none.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean =
        (blockTouchesWhileLoading && visibility == VISIBLE) || super.onTouchEvent(event)

    override fun onDetachedFromWindow() {
        // Removes pending runnables so that neither runs after the view leaves the window.
        removeCallbacks(showAction)
        removeCallbacks(hideAction)
        super.onDetachedFromWindow()
    }
}
