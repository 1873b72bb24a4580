/*
 * A comment bubble text view that draws a tinted bubble background and keeps long presses apart
 * from ordinary taps. Each constructor marks the view as top and installs a gesture detector.
 * onTouchEvent feeds every event to that detector, and a detected long press sets a flag that
 * swallows the following ACTION_UP. Changing the colour or the top flag re-applies the background,
 * and setText refreshes whether links are present.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import app.resources3.DrawableIds
import works.jubilee.timetree.util.LinkTransformationMethod
import javax.inject.Inject

class CommentTextView : CommentBubbleTextViewBase {

    private val gestureDetector: GestureDetector

    @Inject
    internal lateinit var transformationMethod: LinkTransformationMethod

    /**
     * When set, this view receives the forwarded long click; otherwise the direct parent, cast to
     * ViewGroup, receives it.
     */
    var parentView: View? = null
    private var baseColor: Int = 0
    private var isTop: Boolean = false
    /**
     * Set by onLongPress, and cleared on ACTION_DOWN and on the ACTION_UP that it consumes.
     */
    private var isLongClick: Boolean = false
    private var hasLinks: Boolean = false

    constructor(context: Context) : super(context) {
        setIsTop(true)
        hasLinks = false
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                isLongClick = true
                if (hasLinks) {
                    // The long press is forwarded only when the last setText found links.
                    parentView?.performLongClick() ?: (parent as ViewGroup).performLongClick()
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setIsTop(true)
        hasLinks = false
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                isLongClick = true
                if (hasLinks) {
                    parentView?.performLongClick() ?: (parent as ViewGroup).performLongClick()
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle) {
        setIsTop(true)
        hasLinks = false
        gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                isLongClick = true
                if (hasLinks) {
                    parentView?.performLongClick() ?: (parent as ViewGroup).performLongClick()
                }
            }
        })
    }

    private fun applyBubbleBackground() {
        setBackgroundResource(
            if (isTop) DrawableIds.comment_bubble_view_fill_top_bg
            else DrawableIds.comment_bubble_view_fill_bg
        )
        // SRC_ATOP paints baseColor only over the drawable's existing pixels, so the bubble keeps
        // its outline while taking the colour.
        background.colorFilter = PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        val action = event.action
        // A new gesture starts clean, so a long press from an earlier gesture cannot swallow this
        // gesture's ACTION_UP.
        if (action == MotionEvent.ACTION_DOWN) {
            isLongClick = false
        }
        // Returning true without calling super keeps the release that ends a long press from
        // reaching TextView's own touch handling, so it is not also treated as a click.
        if (action == MotionEvent.ACTION_UP && isLongClick) {
            isLongClick = false
            return true
        }
        return super.onTouchEvent(event)
    }

    fun setBaseColor(@ColorInt baseColor: Int) {
        this.baseColor = baseColor
        applyBubbleBackground()
    }

    /**
     * Each constructor also calls this while baseColor is still 0, so the first background is
     * tinted with 0 until setBaseColor runs.
     */
    fun setIsTop(isTop: Boolean) {
        this.isTop = isTop
        applyBubbleBackground()
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        // Refreshed on every setText. Until transformationMethod is injected, hasLinks stays false.
        hasLinks = ::transformationMethod.isInitialized && (transformationMethod).hasLinks()
    }
}
