/*
 * Draws a dimming scrim over a whole window with rounded holes cut around chosen target views,
 * outlines the holes with a border, and reports taps on it. show adds the view to the window's
 * decor view and fades it in, and dismiss removes it and notifies onDismissListener. Setting
 * targetViews measures each target's window position into targetViewRectMap, at once if layout is
 * settled or after the next layout otherwise. onDraw and onTouchEvent both read those rects. In
 * Union mode one rect covering all targets is cut out, and in Each mode every target gets its own
 * hole.
 */
package works.jubilee.timetree.spotlightview

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.FrameLayout
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import app.ui.spotlight.SpotlightResources as SpotlightDimens
import works.jubilee.timetree.R.attr as ThemeColors
import works.jubilee.timetree.core.ui.display.safeRemoveView

class SpotlightView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    init: SpotlightView.() -> Unit = {},
) : FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        /**
         * Fade-in length in milliseconds, used by show.
         */
        private const val APPEARING_ANIMATION_DURATION = 400
    }

    fun interface OnSpotlightClickListener {
        fun onClick(spotlightView: SpotlightView, view: View)
    }

    fun interface OnSpotlightDismissListener {
        fun onDismiss(targetViews: List<View>)
    }

    enum class ClickType {
        ANYWHERE, TARGET_VIEW, OUTSIDE
    }

    enum class SpotlightMode {
        Union, Each
    }

    // Only show and dismiss change this flag.
    var isShowing = false
        private set
    var onClickListener: OnSpotlightClickListener? = null
    var onDismissListener: OnSpotlightDismissListener? = null

    private val selfPaint = Paint().apply {
        color = context.obtainThemeColor(ThemeColors.scrimBackground)
        style = Paint.Style.FILL
        isAntiAlias = true
    }
    private val selfRect = Rect()
    private val targetPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        // CLEAR erases the scrim pixels under each target rect; the hardware layer set in init
        // keeps the erasing within this view's own layer.
        xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        isAntiAlias = true
    }
    // Keyed by index in targetViews; each value is that target's inset rect in window coordinates.
    private val targetViewRectMap = mutableMapOf<Int, RectF>()

    private val targetUnionRect = RectF()
    // The setter also recolors borderPaint; the initializer assigns the field directly, so
    // borderPaint reads this value when it is created just below.
    var borderColor: Int = context.obtainThemeColor(ColorResources.brandColor)
        set(value) {
            field = value
            borderPaint.color = value
        }
    private var borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = borderColor
        strokeWidth = context.resources.getDimension(SpotlightDimens.spotlight_view_border_width)
        isAntiAlias = true
    }
    var borderRadius: Float =
        context.resources.getDimension(SpotlightDimens.spotlight_view_border_radius)
    var borderMargin: Float =
        context.resources.getDimension(SpotlightDimens.spotlight_view_border_margin)
    var targetViews: List<View> = emptyList()
        set(value) {
            field = value
            // Positions are only valid once this view has been laid out with no layout pending;
            // otherwise measuring waits for the next layout pass, which the requestLayout at the
            // end of this setter triggers.
            if (isLaidOut && !isLayoutRequested) {
                targetViewRectMap.clear()
                targetViews.forEachIndexed { i, targetView ->
                    targetViewRectMap[i] = computeViewRect(targetView)
                }
                // The union is computed only here, so spotlightMode has to be Union already when
                // targetViews is assigned for onDraw to see a union rect.
                if (spotlightMode == SpotlightMode.Union) {
                    // Grows the first rect to cover all others and uses it as the union
                    targetUnionRect.set(targetViewRectMap.values.reduce { acc, rect ->
                        acc.union(rect).let { acc }
                    })
                }
            } else {
                addOnLayoutChangeListener(object : OnLayoutChangeListener {
                    override fun onLayoutChange(
                        v: View,
                        left: Int,
                        top: Int,
                        right: Int,
                        bottom: Int,
                        oldLeft: Int,
                        oldTop: Int,
                        oldRight: Int,
                        oldBottom: Int,
                    ) {
                        // One-shot: removed on its first call so later layouts do not re-measure;
                        // it reads targetViews when it fires, so the latest assignment is the one
                        // measured.
                        v.removeOnLayoutChangeListener(this)
                        targetViewRectMap.clear()
                        targetViews.forEachIndexed { i, targetView ->
                            targetViewRectMap[i] = computeViewRect(targetView)
                        }
                        if (spotlightMode == SpotlightMode.Union) {
                            targetUnionRect.set(targetViewRectMap.values.reduce { acc, rect ->
                                acc.union(rect).let { acc }
                            })
                        }
                    }
                })
            }
            requestLayout()
        }
    var spotlightMode = SpotlightMode.Union
    var clickType = ClickType.ANYWHERE

    init {
        // A FrameLayout skips onDraw by default, and this turns it back on.
        setWillNotDraw(false)
        // Drawing into an offscreen hardware layer keeps the CLEAR holes inside this view instead
        // of cutting through to the window behind it.
        setLayerType(LAYER_TYPE_HARDWARE, null)
        // Runs after every property above is initialized, so the block can already set
        // targetViews, the modes and the listeners.
        init.invoke(this)
        if (isLaidOut && !isLayoutRequested) {
            // selfRect is the scrim area, the view bounds minus padding: a 1080x1920 view with 16
            // padding on each side gives 16,16 to 1064,1904. It is set only once, at the first
            // settled layout.
            selfRect.set(
                paddingStart,
                paddingTop,
                width - paddingEnd,
                height - paddingBottom
            )
        } else {
            addOnLayoutChangeListener(object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int,
                ) {
                    v.removeOnLayoutChangeListener(this)
                    selfRect.set(
                        paddingStart,
                        paddingTop,
                        width - paddingEnd,
                        height - paddingBottom
                    )
                }
            })
        }
    }

    private fun computeViewRect(view: View): RectF {
        val location = IntArray(2)
        // Window coordinates match this view's own coordinates while it fills the decor view, as
        // show arranges.
        view.getLocationInWindow(location)
        val (x, y) = location
        // borderMargin insets every edge: a 50x40 view at 100,200 with a margin of 4 becomes
        // 104,204 to 146,236, and a negative margin would enlarge the hole instead.
        return RectF(
            x + borderMargin,
            y + borderMargin,
            x + view.width - borderMargin,
            y + view.height - borderMargin,
        )
    }

    // Defaults to the first target whichever rect was touched; onTouchEvent always calls it this
    // way.
    fun click(targetView: View = targetViews.first()) {
        onClickListener?.onClick(this, targetView)
    }

    fun dismiss(targetWindow: Window) {
        val decorView = targetWindow.decorView as ViewGroup
        // The decor view is the same parent that show added this view to.
        decorView.safeRemoveView(this)
        isShowing = false
        onDismissListener?.onDismiss(targetViews)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Order matters: the scrim is painted first, the CLEAR pass then erases the holes from it,
        // and the stroke comes last so it is not erased.
        canvas.drawRect(
            selfRect,
            selfPaint
        )
        when (spotlightMode) {
            SpotlightMode.Union -> {
                canvas.drawRoundRect(
                    targetUnionRect,
                    borderRadius,
                    borderRadius,
                    targetPaint
                )
                canvas.drawRoundRect(
                    targetUnionRect,
                    borderRadius,
                    borderRadius,
                    borderPaint
                )
            }
            SpotlightMode.Each -> {
                targetViewRectMap.values.forEach { rect ->
                    canvas.drawRoundRect(
                        rect,
                        borderRadius,
                        borderRadius,
                        targetPaint
                    )
                    canvas.drawRoundRect(
                        rect,
                        borderRadius,
                        borderRadius,
                        borderPaint
                    )
                }
            }
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y
        // Only ACTION_DOWN returns true, which keeps this view as the gesture's touch target so
        // the touch does not reach views underneath; other actions report unhandled.
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                when (clickType) {
                    ClickType.ANYWHERE -> click()
                    ClickType.TARGET_VIEW -> {
                        // event.x and event.y are relative to this view, which lines up with the
                        // window-based rects while it fills the decor view.
                        if (targetViewRectMap.values.any { it.contains(x, y) }) {
                            click()
                        }
                    }
                    ClickType.OUTSIDE -> {
                        if (targetViewRectMap.values.none { it.contains(x, y) }) {
                            click()
                        }
                    }
                }
                true
            }
            else -> false
        }
    }

    fun show(targetWindow: Window) {
        layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // Even though the view is not clickable, onTouchEvent still consumes ACTION_DOWN, so taps
        // on the scrim are handled here.
        isClickable = false
        val decorView = targetWindow.decorView as ViewGroup
        decorView.addView(this)
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = APPEARING_ANIMATION_DURATION.toLong()
        // fillAfter holds the fully opaque end state of the fade once the animation finishes.
        animation.fillAfter = true
        startAnimation(animation)
        isShowing = true
    }
}
