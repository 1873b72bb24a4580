/*
 * Shows a still ad image and tracks a viewable impression for it. When impression checking is on
 * and a drawable exists, a pre-draw listener on the image re-checks visibility on every frame.
 * updateImpression asks isVisibleForImpression, which trims the visible area by overlap views and
 * compares it with impressionRate. Staying visible for impressionTimeMillis posts one
 * AdClickEvent2 and removes the listener, and the first visible frame also posts
 * AdFixedPlacementEvent once. Touches record a 4×4 grid cell in clickPosition, and release drops
 * the pending timer and the listener.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import io.reactivex.disposables.Disposable
import kotlin.math.floor
import org.greenrobot.eventbus.EventBus
import adevent.AdClickEvent2
import playback.model.AdFixedPlacementEvent
import works.jubilee.timetree.ViewIds as IdRes
import works.jubilee.timetree.databinding.ImageAdBinding
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.ScreenUtils
import works.jubilee.timetree.util.safeDispose

@SuppressLint("ViewConstructor")
class AdMediaImageView(
    context: Context,
    private val uuid: String,
    drawable: Drawable?,
    customTemplateId: String,
    checkImpression: Boolean,
    private val impressionTimeMillis: Long,
    private val impressionRate: Float,
    private val viewScale: Float,
    private val checkOverlapGlobalMenu: Boolean,
    private val overlapViews: List<View>?,
) : RelativeLayout(context) {

    val binding = ImageAdBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * True only when tracking was requested and there is an image; overlap() checks it so
     * untracked ads do no work.
     */
    private val impressionCheck = checkImpression && drawable != null
    private val viewableRect: Rect = Rect()
    private var impressionDisposable: Disposable? = null
    private var impressionFired = false
    /**
     * Starts equal to impressionCheck, so the fixed-placement event is posted at most once and
     * never for an untracked ad.
     */
    private var requestFixedPlacement = impressionCheck
    /**
     * Returns true so drawing goes ahead; the listener only uses each frame as a chance to
     * re-check visibility.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updateImpression()
        true
    }

    var clickPosition: Int = 0
        private set

    init {
        // Template ids not listed here keep the image view's default ratio.
        when (customTemplateId) {
            "11734106",
            "11742810" -> binding.image.setImageRatio(RATIO_TEMPLATE_BASIC)
            "11744953" -> binding.image.setImageRatio(RATIO_TEMPLATE_ORIGINAL)
        }

        binding.image.setImageDrawable(drawable)
        if (checkImpression && drawable != null) {
            binding.image.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
    }

    /**
     * Fills viewableRect with the image's visible area on screen, then trims it by each overlap
     * view in turn. If one overlap covers the whole height or width, the rect collapses to zero
     * size and the loop stops early.
     */
    private fun computeViewableRect() {
        ScreenUtils.getVisibleRectOnScreen(binding.image, viewableRect)
        overlapViews?.forEach { overlapView ->
            val overlapViewRect = Rect()
            ScreenUtils.getVisibleRectOnScreen(overlapView, overlapViewRect)

            // intersect replaces overlapViewRect with the shared area, so the checks below use
            // only the covered part. Example: image at (0,100,400,500) and overlap at
            // (0,450,400,550) share (0,450,400,500). That is wider than tall and 50 < 400 high,
            // and its centre 475 lies below 300, so bottom becomes 450.
            if (overlapViewRect.intersect(viewableRect)) {
                // 横方向に被っている場合 or 縦方向に被っている場合

                // 面積ではなく、辺の長さで判断
                val isHorizontalOverlap = overlapViewRect.height() <= overlapViewRect.width()

                // 横方向の場合
                if (isHorizontalOverlap) {
                    if (overlapViewRect.height() >= viewableRect.height()) {
                        // 表示範囲なし
                        viewableRect.top = 0
                        viewableRect.bottom = 0
                        return
                    } else {
                        if (overlapViewRect.centerY() >= viewableRect.centerY()) {
                            viewableRect.bottom = overlapViewRect.top
                        } else {
                            viewableRect.top = overlapViewRect.bottom
                        }
                    }
                    // 縦方向の場合
                } else {
                    if (overlapViewRect.width() >= viewableRect.width()) {
                        // 表示範囲なし
                        viewableRect.left = 0
                        viewableRect.right = 0
                        return
                    } else {
                        if (overlapViewRect.centerX() >= viewableRect.centerX()) {
                            viewableRect.right = overlapViewRect.left
                        } else {
                            viewableRect.left = overlapViewRect.right
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts one delayed timer on the first visible frame and keeps it while the image stays
     * visible. If the image leaves view before the timer fires, the timer is disposed, so the full
     * impressionTimeMillis starts over next time. Once the timer has fired, impressionFired keeps
     * later invisible frames from clearing the disposable.
     */
    private fun updateImpression() {
        if (isVisibleForImpression()) {
            // The elvis operator keeps a running timer instead of starting a new one on every
            // frame.
            impressionDisposable = impressionDisposable ?: RxSchedulers.delayExecute(impressionTimeMillis) {
                // After firing, the listener is removed, so no further impression events follow
                // for this view.
                binding.image.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                impressionFired = true
                onVisibleForImpression()
            }
            if (requestFixedPlacement) {
                requestFixedPlacement = false
                onFixedPlacement()
            }
        } else if (!impressionFired) {
            impressionDisposable.safeDispose()
            impressionDisposable = null
        }
    }

    private fun isVisibleForImpression(): Boolean {
        // Lost window focus, or an open start-side drawer when checkOverlapGlobalMenu is set,
        // counts as not visible.
        val visibleAlpha = !hasWindowFocus() || (checkOverlapGlobalMenu && rootView.findViewById<DrawerLayout>(IdRes.drawer_layout)?.isDrawerVisible(Gravity.START) == true)
        if (visibleAlpha || !isAttachedToWindow || !binding.image.isShown) {
            return false
        }

        computeViewableRect()

        val viewableRectWidth = viewableRect.right - viewableRect.left
        val viewableRectHeight = viewableRect.bottom - viewableRect.top

        // The measured size is scaled by viewScale before being compared with the on-screen rect,
        // and each axis must reach impressionRate on its own. Example: a 400×400 image with
        // viewScale 1 and a 400×300 visible rect gives 1.0 and 0.75, which passes an
        // impressionRate of 0.5 but fails 0.8.
        val viewWidth = (binding.image.width * viewScale).toInt()
        val viewHeight = (binding.image.height * viewScale).toInt()

        val viewableRateWidth = viewableRectWidth / viewWidth.toFloat()
        val viewableRateHeight = viewableRectHeight / viewHeight.toFloat()

        return viewableRateWidth >= impressionRate && viewableRateHeight >= impressionRate
    }

    /**
     * True from the moment the delay timer starts, and it stays true after the timer fires.
     */
    fun isViewableImpressionStarted(): Boolean = impressionDisposable != null

    private fun onVisibleForImpression() {
        EventBus.getDefault().post(AdClickEvent2(uuid = uuid, clickType = 1))
    }

    private fun onFixedPlacement() {
        EventBus.getDefault().post(AdFixedPlacementEvent(uuid))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            // Splits the view into 4 rows of 4 cells, numbered 1 to 16 row by row. The +1 keeps a
            // touch on the far edge below ratio 1. Example: in a 399×399 view, a touch at x=250,
            // y=120 gives row floor(0.3×4)=1, so 4, and column floor(0.625×4)=2, so clickPosition
            // is 7.
            val ratioY = event.y / (height + 1)
            val yPosition = floor(ratioY * 4).toInt() * 4

            val ratioX = event.x / (width + 1)
            val xPosition = floor(ratioX * 4).toInt()

            clickPosition = yPosition + xPosition + 1
        }
        return super.onTouchEvent(event)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Redrawing fires the pre-draw listener, so a focus change is re-evaluated right away.
        invalidate()
    }

    fun overlap(overlapped: Boolean) {
        if (impressionCheck) {
            // Re-checks visibility at once instead of waiting for the next frame.
            updateImpression()
        }
    }

    fun release() {
        // Stops a pending impression timer and detaches the listener when the view is discarded.
        impressionDisposable.safeDispose()
        impressionDisposable = null
        binding.image.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    companion object {
        private const val RATIO_TEMPLATE_BASIC = 0.5233333F
        private const val RATIO_TEMPLATE_ORIGINAL = 0.7033333F
    }
}
