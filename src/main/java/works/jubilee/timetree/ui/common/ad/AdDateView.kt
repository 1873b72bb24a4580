/*
 * Shows a month and day in an ad layout and, when impression checking is on, measures whether the
 * ad stays visible long enough to count as an impression. A pre-draw listener calls
 * updateImpression on each frame. isImpressionVisible checks window focus, an open start drawer
 * and how much of the view overlapViews leave uncovered. While the view stays visible, a delayed
 * call to onImpressionComplete stays pending, and losing visibility cancels it. On completion the
 * listener is removed and a ClickableEntry event is posted; owners call release when dropping the
 * view.
 */
package works.jubilee.timetree.ui.common.ad

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.drawerlayout.widget.DrawerLayout
import works.jubilee.timetree.ViewIds
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable
import playback.model.AdFixedPlacementEvent
import playback.model.ClickableEntry
import works.jubilee.timetree.databinding.AdMediaCalendarBinding
import works.jubilee.timetree.util.RxSchedulers
import works.jubilee.timetree.util.ScreenRectUtil
import works.jubilee.timetree.util.safeDispose

@SuppressLint("ViewConstructor")
class AdDateView(
        context : Context,
        private val uuid : String,
        month : String,
        day : String,
        enableImpressionCheck : Boolean,
        private val impressionTimeMillis : Long,
        private val impressionRate : Float,
        private val viewScale : Float,
        private val checkOverlapGlobalMenu : Boolean,
        private val overlapViews : List<View>?
)
    : LinearLayout(context) {
    /**
     * Returning true lets the frame draw; the listener only observes each frame.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        updateImpression()
        true
    }

    val binding : AdMediaCalendarBinding

    private val impressionCheck = enableImpressionCheck
    private val viewableRect = Rect()
    private var impressionDisposable : Disposable? = null

    /**
     * Cleared on the first visible frame, so AdFixedPlacementEvent is posted at most once per
     * view.
     */
    private var requestFixedPlacement = enableImpressionCheck
    /**
     * Set once the delay elapses; after that, overlap() does nothing.
     */
    private var impressionCompleted = false

    init {
        binding = AdMediaCalendarBinding.inflate(LayoutInflater.from(context), this, true)
        binding.dateMonth.text = month
        binding.dateDay.text = day
        if (enableImpressionCheck) {
            // The listener is added only when checking is on, so a view built without checking
            // never posts events.
            binding.root.viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
    }

    /**
     * Fills viewableRect with the visible part of the root, then trims it by each overlap view.
     * Example: visible from 100 to 300, an overlap band meeting it at 250 to 300 has centre 275,
     * which is at least 200, so the bottom becomes 250 and 150 px remain.
     */
    private fun updateViewableRect() {
        ScreenRectUtil.getVisibleRectOnScreen(binding.root, viewableRect)

        overlapViews?.forEach {
            val overlapViewRect = Rect()
            ScreenRectUtil.getVisibleRectOnScreen(it, overlapViewRect)
            // intersect also shrinks overlapViewRect to the shared area, so the size tests below
            // use only the covered part.
            if (!overlapViewRect.intersect(viewableRect)) {
                return@forEach
            }

            if (overlapViewRect.width() >= overlapViewRect.height()) { // 横長の場合
                // A band covering the full height leaves nothing visible: the rect is emptied and
                // the remaining overlap views are skipped.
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
            // An existing pending call is kept, so repeated frames do not restart the countdown.
            impressionDisposable = impressionDisposable ?: RxSchedulers.delayExecute(impressionTimeMillis) { onImpressionComplete() }
            if (requestFixedPlacement) {
                requestFixedPlacement = false
                EventBus.getDefault().post(AdFixedPlacementEvent(uuid))
            }
        } else {
            // Losing visibility cancels the countdown, so the next visible frame starts it again
            // from zero.
            impressionDisposable.safeDispose()
            impressionDisposable = null
        }
    }

    private fun onImpressionComplete() {
        impressionCompleted = true
        // Stops further checks; impressionDisposable stays set, so isViewableImpressionStarted
        // keeps returning true.
        binding.root.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        EventBus.getDefault().post(ClickableEntry(uuid, 1))
    }

    private fun isImpressionVisible() : Boolean {
        if (hasWindowFocus()) {
            if (checkOverlapGlobalMenu) {
                // If the tree has no drawer with this id, the lookup gives null and the drawer
                // check is skipped.
                val drawerLayout = rootView.findViewById<DrawerLayout>(ViewIds.drawer_layout)
                if (drawerLayout?.isDrawerVisible(Gravity.START) == true) {
                    return false
                }
            }
            if (isAttachedToWindow && binding.root.isShown) {
                updateViewableRect()
                // Visible size is compared with the laid-out size times viewScale, truncated to
                // Int. Example: height 200 at scale 1.0 with 120 px visible gives 0.6, which
                // passes an impressionRate of 0.5. A scaled size that truncates to 0 gives
                // Infinity or NaN, and NaN fails the comparison.
                val heightRatio = viewableRect.height().toFloat() / (binding.root.height * viewScale).toInt()
                val widthRatio = viewableRect.width().toFloat() / (binding.root.width * viewScale).toInt()
                return heightRatio >= impressionRate && widthRatio >= impressionRate
            }
        }
        return false
    }

    fun isViewableImpressionStarted() : Boolean {
        return impressionDisposable != null
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // Invalidating forces a draw, so the pre-draw listener checks visibility again after focus
        // changes.
        invalidate()
    }

    /**
     * Lets callers rerun the check without waiting for a redraw; does nothing once the impression
     * is complete or when checking is off.
     */
    fun overlap() {
        if (impressionCheck && !impressionCompleted) {
            updateImpression()
        }
    }

    /**
     * Cancels any pending completion and detaches the listener, ending checks for this view.
     */
    fun release() {
        impressionDisposable.safeDispose()
        impressionDisposable = null
        binding.root.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }
}
