/*
 * Shows an ad date label and decides whether it has been viewably seen. A pre-draw listener
 * re-checks on every frame whether the window has focus, the side drawer is closed, and the
 * on-screen area left after trimming overlapping views reaches impressionRate of the scaled size
 * on both axes. Visibility that lasts impressionTimeMillis posts AdClickInfo(uuid, 1) over
 * EventBus and stops the checks. The first visible frame also posts a one-time
 * FixedPlacementEvent. Callers can force a check with overlap() and must call release() to stop
 * the timer and the listener.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import app.oven.AdClickInfo
import app.oven.FixedPlacementEvent
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.databinding.ViewAdMediaCalendarBinding
import works.jubilee.timetree.util.RxLifecycleTransformers
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.safeDispose

@SuppressLint("ViewConstructor")
class ViewableImpressionView(
    context: Context,
    private val uuid: String,
    private val month: String,
    private val day: String,
    enableImpressionCheck: Boolean,
    private val impressionTimeMillis: Long,
    private val impressionRate: Float,
    private val viewScale: Float,
    private val checkOverlapGlobalMenu: Boolean,
    private val overlapViews: List<View>?
) : LinearLayout(context) {
    /**
     * Returning true lets every frame draw; the listener only re-evaluates visibility on each
     * pre-draw pass.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updateImpression()
        true
    }

    /**
     * Must stay below preDrawListener because initializers run in declaration order. The listener
     * is registered only when impression checking is enabled.
     */
    val binding = ViewAdMediaCalendarBinding.inflate(LayoutInflater.from(context), this, true)
        .apply {
            dateMonth.text = month
            dateDay.text = day
            if (enableImpressionCheck) {
                root.viewTreeObserver
                    .addOnPreDrawListener(preDrawListener)
            }
        }
    private val impressionCheck: Boolean = enableImpressionCheck
    private val viewableRect = Rect()
    private var impressionDisposable: Disposable? = null
    /**
     * True only while the one-time FixedPlacementEvent is still waiting to be sent.
     */
    private var requestFixedPlacement: Boolean = enableImpressionCheck
    private var impressionFired: Boolean = false

    // 重なっているViewに隠れている部分を表示領域から除く
    private fun updateViewableRect() {
        // Starts from this view's visible rect on screen, then trims one edge for each overlapping
        // view; intersect replaces rect with the shared area. Example: the view covers 0..100 in
        // height and 300 in width, and an overlap spans 0..20 at full width. The overlap is wider
        // than tall, 20 < 100, and its centerY 10 < 50, so top becomes 20.
        ScreenUtils.getVisibleRectOnScreen(binding.root, viewableRect)
        overlapViews?.forEach {
            val rect = Rect()
            ScreenUtils.getVisibleRectOnScreen(it, rect)

            if (!rect.intersect(viewableRect)) return@forEach

            if (rect.width() >= rect.height()) {
                when {
                    // An overlap at least as tall as the area still visible zeroes that area and
                    // returns from the whole method, so the remaining views are skipped.
                    rect.height() >= viewableRect.height() -> {
                        viewableRect.top = 0
                        viewableRect.bottom = 0
                        return
                    }
                    rect.centerY() < viewableRect.centerY() -> {
                        viewableRect.top = rect.bottom
                    }
                    else -> {
                        viewableRect.bottom = rect.top
                    }
                }
            } else {
                when {
                    rect.width() >= viewableRect.width() -> {
                        viewableRect.left = 0
                        viewableRect.right = 0
                        return
                    }
                    rect.centerX() < viewableRect.centerX() -> {
                        viewableRect.left = rect.right
                    }
                    else -> {
                        viewableRect.right = rect.left
                    }
                }
            }
        }
    }

    private fun updateImpression() {
        if (isImpressionVisible()) {
            // The ?: keeps a timer that is already running, so repeated pre-draws while visible
            // don't restart the countdown.
            impressionDisposable = impressionDisposable ?: RxLifecycleTransformers.delayExecute(
                impressionTimeMillis
            ) {
                // After firing, the listener is removed, so no further checks run.
                binding.root.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                impressionFired = true
                EventBus.getDefault().post(AdClickInfo(uuid, 1))
            }
            if (requestFixedPlacement) {
                requestFixedPlacement = false
                EventBus.getDefault().post(FixedPlacementEvent(uuid))
            }
        } else if (!impressionFired) {
            impressionDisposable.safeDispose()
            impressionDisposable = null
        }
    }

    private fun isImpressionVisible(): Boolean {
        if (!hasWindowFocus()) return false
        if (checkOverlapGlobalMenu) {
            val drawerLayout = rootView.findViewById<DrawerLayout>(ViewIds.drawer_layout)
            if (drawerLayout?.isDrawerVisible(GravityCompat.START) == true) {
                return false
            }
        }

        if (!isAttachedToWindow || !binding.root.isShown) return false

        updateViewableRect()

        // Example: 80 of 100 px visible with viewScale 1 gives 0.8, which passes when
        // impressionRate is 0.8 or less; both axes must pass. The scaled size is truncated to an
        // int before dividing.
        val heightRate =
            ((viewableRect.bottom - viewableRect.top).toFloat() / (binding.root.height * viewScale).toInt())
        val widthRate =
            ((viewableRect.right - viewableRect.left).toFloat() / (binding.root.width * viewScale).toInt())
        return heightRate >= impressionRate && widthRate >= impressionRate
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Forces a redraw so that the pre-draw listener re-checks with the new focus state.
        invalidate()
    }

    /**
     * Stays true after the impression has fired, until release clears it.
     */
    fun isViewableImpressionStarted() = impressionDisposable != null

    fun overlap() {
        // Lets callers re-check when something changes what covers the view; does nothing when
        // checking is disabled.
        if (impressionCheck) updateImpression()
    }

    fun release() {
        // Cancels a pending impression even if it has not fired yet.
        impressionDisposable.safeDispose()
        impressionDisposable = null
        binding.root.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }
}
