/*
 * Shows an ad image at a given ratio and, when impression checking is on and an image exists,
 * measures whether the image stays visible long enough to count as an impression. A pre-draw
 * listener on the image calls updateImpression on each frame. isImpressionVisible checks window
 * focus, an open start drawer and how much of the image overlapViews leave uncovered. While the
 * image stays visible, a delayed call to onImpressionComplete stays pending, so the time must pass
 * without a break. Completion removes the listener and posts a ClickableEntry event; release
 * cancels a pending call.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import androidx.drawerlayout.widget.DrawerLayout
import works.jubilee.timetree.ViewIds
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable
import playback.model.AdFixedPlacementEvent
import playback.model.ClickableEntry
import works.jubilee.timetree.databinding.ViewAdMediaImageBinding
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.ScreenRectUtil
import works.jubilee.timetree.util.safeDispose

@SuppressLint("ViewConstructor")
class AdImageView(
        context : Context,
        private val uuid : String,
        drawable : Drawable?,
        imageRatio : Float,
        enableImpressionCheck : Boolean,
        private val impressionTimeMillis : Long,
        private val impressionRate : Float,
        private val viewScale : Float,
        private val checkOverlapGlobalMenu : Boolean,
        private val overlapViews : List<View>?
)
    : RelativeLayout(context) {
    /**
     * Returning true lets drawing continue; the listener only takes measurements.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updateImpression()
        true
    }

    val binding : ViewAdMediaImageBinding

    // Impressions are only tracked when there is an image to show
    private val impressionCheck = enableImpressionCheck && drawable != null
    private val viewableRect = Rect()
    private var impressionDisposable : Disposable? = null
    private var impressionCompleted = false

    /**
     * Follows impressionCheck, so a view without a drawable never posts AdFixedPlacementEvent; the
     * flag is cleared on the first visible frame.
     */
    private var requestFixedPlacement = impressionCheck

    init {
        binding = ViewAdMediaImageBinding.inflate(LayoutInflater.from(context), this, true)
        binding.image.setImageDrawable(drawable)
        binding.image.setImageRatio(imageRatio)
        // Same condition as impressionCheck; without this listener no visibility check runs on its
        // own.
        if (enableImpressionCheck && drawable != null) {
            binding.image.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
    }

    /**
     * Measures the image rather than the whole layout, then removes the parts covered by overlap
     * views. Example: visible from left 0 to right 400, a tall overlap meeting it at 300 to 400
     * has centre 350, which is at least 200, so right becomes 300.
     */
    private fun updateViewableRect() {
        ScreenRectUtil.getVisibleRectOnScreen(binding.image, viewableRect)

        overlapViews?.forEach {
            val overlapViewRect = Rect()
            ScreenRectUtil.getVisibleRectOnScreen(it, overlapViewRect)
            // intersect shrinks overlapViewRect to the shared area, and the view is skipped when
            // the two do not meet.
            if (!overlapViewRect.intersect(viewableRect)) {
                return@forEach
            }

            if (overlapViewRect.width() >= overlapViewRect.height()) { // 横長の場合
                if (overlapViewRect.height() >= viewableRect.height()) {
                    viewableRect.top = 0
                    viewableRect.bottom = 0
                    return
                }
                if (overlapViewRect.centerY() >= viewableRect.centerY()) { // 下半分を被っている
                    viewableRect.bottom = overlapViewRect.top
                } else { // 上半分を被っている
                    viewableRect.top = overlapViewRect.bottom
                }
            } else { // 縦長の場合
                // A tall overlap as wide as the visible area hides it fully: the rect is emptied
                // and the loop stops early.
                if (overlapViewRect.width() >= viewableRect.width()) {
                    viewableRect.left = 0
                    viewableRect.right = 0
                    return
                }
                if (overlapViewRect.centerX() >= viewableRect.centerX()) { // 右半分を被っている
                    viewableRect.right = overlapViewRect.left
                } else { // 左半分を被っている
                    viewableRect.left = overlapViewRect.right
                }
            }
        }
    }

    private fun updateImpression() {
        if (isImpressionVisible()) {
            // The countdown is created only when none is pending, so each frame while visible
            // keeps the same timer.
            impressionDisposable = impressionDisposable ?: RxSchedulers.delayExecute(impressionTimeMillis) { onImpressionComplete() }
            if (requestFixedPlacement) {
                requestFixedPlacement = false
                EventBus.getDefault().post(AdFixedPlacementEvent(uuid))
            }
        } else {
            // Leaving view drops the timer, so a later visible frame starts the full wait again.
            impressionDisposable.safeDispose()
            impressionDisposable = null
        }
    }

    private fun onImpressionComplete() {
        impressionCompleted = true
        // Stops checking for good; overlap() then does nothing because impressionCompleted is set.
        binding.image.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        EventBus.getDefault().post(ClickableEntry(uuid, 1))
    }

    private fun isImpressionVisible() : Boolean {
        if (hasWindowFocus()) {
            if (checkOverlapGlobalMenu) {
                val drawerLayout = rootView.findViewById<DrawerLayout>(ViewIds.drawer_layout)
                if (drawerLayout?.isDrawerVisible(Gravity.START) == true) {
                    return false
                }
            }
            if (isAttachedToWindow && binding.image.isShown) {
                updateViewableRect()
                // Example: image height 300 at viewScale 0.5 gives a base of 150, so 90 px visible
                // is 0.6. Both width and height ratios must reach impressionRate.
                val heightRatio = viewableRect.height().toFloat() / (binding.image.height * viewScale).toInt()
                val widthRatio = viewableRect.width().toFloat() / (binding.image.width * viewScale).toInt()
                return heightRatio >= impressionRate && widthRatio >= impressionRate
            }
        }
        return false
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Invalidating forces a draw, which runs the pre-draw check again after focus changes.
        invalidate()
    }

    fun overlap() {
        // Runs the check on demand while checking is on and the impression is still pending.
        if (impressionCheck && !impressionCompleted) {
            updateImpression()
        }
    }

    /**
     * Cancels a pending completion and removes the image's listener; the owner calls it when
     * discarding the view.
     */
    fun release() {
        impressionDisposable.safeDispose()
        impressionDisposable = null
        binding.image.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }
}
