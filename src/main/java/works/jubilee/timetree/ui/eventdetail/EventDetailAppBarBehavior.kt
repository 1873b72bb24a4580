/*
 * Fades the event detail header views as the app bar collapses. Nested vertical scrolls are
 * accepted only while scrolling is enabled, and after each pre-scroll the header alpha follows how
 * far the bar has moved above the status bar. initView must run first, because every view lookup,
 * the scroll-flag update and the alpha math read the stored parent and child. updateMinHeight
 * waits for one layout pass and then caps how far the details container can collapse. setExpanded
 * jumps straight to the open or closed look instead of deriving it from position.
 */
package works.jubilee.timetree.ui.eventdetail

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import works.jubilee.timetree.ViewIds
import app.res.DimenResources as DimenRes
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
import com.google.android.material.appbar.AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL
import works.jubilee.timetree.components.headline.ui.HeadlineFloatingView
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.core.ui.display.screenY
import works.jubilee.timetree.core.ui.display.requireActivityContext
import works.jubilee.timetree.ui.publiceventdetail.PublicEventOgpView

open class EventDetailAppBarBehavior(
    context: Context,
    attrs: AttributeSet
) : AppBarLayout.Behavior(context, attrs) {

    /**
     * Set only by initView, so reading it earlier throws. The same holds for each lazy view below:
     * each one resolves against parent or child on first use and then keeps that view.
     */
    private lateinit var parent: CoordinatorLayout
    private lateinit var child: AppBarLayout
    private val activity: Activity by lazy { context.requireActivityContext() }

    /**
     * Changing the value reapplies the scroll flags, so initView must have run first. Setting the
     * value it already holds does nothing.
     */
    internal var isScrollable = false
        set(value) {
            if (field != value) {
                field = value
                updateScrollFlags()
            }
        }


    private val actionBarHeight: Int by lazy {
        ScreenMetrics.actionBarHeightInPx(context)
    }

    private val statusBarHeight: Int by lazy {
        ScreenMetrics.statusBarHeightInPx(activity.window)
    }

    private val marginMedium: Int = context.resources.getDimensionPixelSize(DimenRes.space_12dp)

    /**
     * Each lookup is asserted non-null, so a layout missing one of these ids fails on first use.
     * The minimum title is looked up in the parent, outside the app bar.
     */
    private val countContainer by lazy { child.findViewById<View>(ViewIds.count_container)!! }
    private val eventAttendeesContainer by lazy { child.findViewById<View>(ViewIds.event_attendees_container)!! }
    private val eventTitle by lazy { child.findViewById<View>(ViewIds.event_title)!! }
    private val minimumEventTitle by lazy { parent.findViewById<View>(ViewIds.minimum_event_title)!! }
    private val eventDetailsContainer by lazy { child.findViewById<View>(ViewIds.event_details_container)!! }
    private val ogpView by lazy { child.findViewById<PublicEventOgpView>(ViewIds.public_event_ogp)!! }
    private val adsView by lazy { child.findViewById<HeadlineFloatingView>(works.jubilee.timetree.R.id.event_ad)!! }

    /**
     * With scrolling on, the container scrolls off and exits until its minimum height is reached.
     * With it off, the container stays fixed. Reassigning layoutParams makes the view pick up the
     * new flags.
     */
    private fun updateScrollFlags() {
        val eventDetailsContainerParams = eventDetailsContainer.layoutParams as AppBarLayout.LayoutParams

        if (isScrollable) {
            eventDetailsContainerParams.scrollFlags = SCROLL_FLAG_SCROLL or SCROLL_FLAG_EXIT_UNTIL_COLLAPSED
        } else {
            eventDetailsContainerParams.scrollFlags = SCROLL_FLAG_NO_SCROLL
        }

        eventDetailsContainer.layoutParams = eventDetailsContainerParams
    }

    private var isMinOgp = true

    fun initView(parent: CoordinatorLayout, child: AppBarLayout) {
        this.parent = parent
        this.child = child
    }

    /**
     * When the OGP view is showing, it is resized by its max height before the bar moves: the
     * height is added on expand and subtracted on collapse.
     */
    fun setExpanded(expanded: Boolean, animate: Boolean) {
        if (ogpView.isVisible) {
            ogpView.addHeight(if (expanded) ogpView.maxHeight else -ogpView.maxHeight)
        }

        child.setExpanded(expanded, animate)
        // Fully open maps to alpha 1 and closed maps to 0, the same range changeAlphaAnimation
        // derives from position.
        val percent = if (expanded) 1f else 0f

        // タイトルがある時はタイトルの透明度とtoolbarの最小タイトルの表示のみ切り替える
        if (eventTitle.isVisible) {
            minimumEventTitle.visibility = if (expanded) View.INVISIBLE else View.VISIBLE
            // Start and end values are equal, so the animator sets alpha to percent directly
            // rather than fading it.
            ObjectAnimator.ofFloat(eventTitle, "alpha", percent, percent).apply {
                start()
            }
            // While a title is shown, the attendees' alpha is left unchanged.
            return
        }
        if (!ogpView.isVisible) return

        val animatorList = mutableListOf<Animator>()

        val animatorSet = AnimatorSet()

        animatorList.add(
            ObjectAnimator.ofFloat(eventAttendeesContainer, "alpha", percent, percent)
        )

        animatorSet.playTogether(animatorList)
        animatorSet.start()
    }

    fun changeAlphaAnimation() {
        val percent: Float
        val animatorList = mutableListOf<Animator>()

        //折りたたみ可能な高さに対するtoolbarの座標差分の比率をfloat型にして加算する
        val coordinateDifference = child.screenY - statusBarHeight
        // Integer math keeps two decimals. With collapsibleHeight 400 and the bar 200 px above the
        // status bar, -200*100/400 = -50, giving 1 - 0.5 = 0.5. At rest the offset is 0 and
        // percent is 1. A zero height skips the division and leaves every view fully opaque.
        percent = if (collapsibleHeight != 0)
            1f +
                    (coordinateDifference * 100 / collapsibleHeight).toFloat() / 100
        else 1f

        if (eventAttendeesContainer.isVisible) {
            animatorList.add(
                ObjectAnimator.ofFloat(eventAttendeesContainer, "alpha", percent, percent)
            )
        }
        if (countContainer.isVisible) {
            animatorList.add(
                ObjectAnimator.ofFloat(countContainer, "alpha", percent, percent)
            )
        }
        if (eventTitle.isVisible) {
            animatorList.add(
                ObjectAnimator.ofFloat(eventTitle, "alpha", percent, percent)
            )
            // toolbarにある最小タイトルの表示
            val alpha = if (percent <= 0.1f) View.VISIBLE else View.INVISIBLE
            minimumEventTitle.visibility = alpha
        }
        if (animatorList.isNotEmpty()) {
            val animatorSet = AnimatorSet()
            animatorSet.playTogether(animatorList)
            animatorSet.start()
        }
    }

    private val adsViewHeight: Int
        get() {
            return adsView!!.takeIf { it.isVisible }?.height ?: 0
        }

    /**
     * Height that can scroll away: the visible attendees, count and title heights, the medium
     * margin while the OGP view shows, and the ad height, less one action bar height that stays on
     * screen. Hidden views count as zero. Example: 100 + 50 + 80 + 0 + 0 - 56 = 174.
     */
    private val collapsibleHeight: Int
        get() {
            return (eventAttendeesContainer!!.takeIf { it.isVisible }?.height ?: 0) +
                    (countContainer!!.takeIf { it.isVisible }?.height ?: 0) +
                    (eventTitle!!.takeIf { it.isVisible }?.height ?: 0) +
                    (if (ogpView.isVisible) marginMedium else 0) +
                    adsViewHeight - actionBarHeight
        }

    //レイアウト確定後にeventDetailsContainerの最小高さを設定する
    fun updateMinHeight() {
        // The listener removes itself on its first call, so the minimum height is computed once,
        // from the first layout after this call.
        child.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                v.removeOnLayoutChangeListener(this)
                eventDetailsContainer.apply {
                    // While the OGP view is not at its minimum height, its reduceHeight is also
                    // subtracted, which leaves that much more height able to collapse.
                    minimumHeight =
                        if (ogpView.isVisible && ogpView.height != ogpView.minHeight.toInt()) { //ogpがある時
                            height - collapsibleHeight - ogpView.reduceHeight.toInt()
                        } else {
                            height - collapsibleHeight
                        }
                }
                changeAlphaAnimation()
            }
        })
    }

    /**
     * The base behavior consumes the scroll and moves the bar first, so the alpha is computed from
     * the new position.
     */
    override fun onNestedPreScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        super.onNestedPreScroll(parent, child, target, dx, dy, consumed, type)
        changeAlphaAnimation()
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        nestedScrollAxes: Int,
        type: Int
    ): Boolean {
        // A nested scroll starts only if it is vertical, scrolling is enabled, and the OGP view is
        // hidden or isMinOgp is set. Returning false leaves the app bar where it is.
        return (!ogpView.isVisible || isMinOgp) && isScrollable && nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL
    }
}
