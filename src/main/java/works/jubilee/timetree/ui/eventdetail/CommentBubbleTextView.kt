/*
 * Draws a comment bubble as a text view. The background is a top or regular bubble shape, tinted
 * with a base color, and the text is rendered through an injected LinkTransformationMethod. After
 * each setText the view asks that method whether the text has links. A GestureDetector fed from
 * onTouchEvent sets a long-press flag, and onTouchEvent reads that flag to swallow the finger-up
 * that ends the press.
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
import javax.inject.Inject
import app.resources3.DrawableIds as DrawableResources
import works.jubilee.timetree.util.LinkTransformationMethod

class CommentBubbleTextView : CommentBubbleTextViewBase {
    // Set by the base's injection, which runs in its constructor before the bodies below.
    @Inject
    lateinit var linkTransformationMethod: LinkTransformationMethod

    private var baseColor: Int = 0
    /**
     * Receives forwarded long presses when set. When it is null, the direct parent is used instead
     * and must be a ViewGroup.
     */
    var parentView: View? = null

    /**
     * All three constructors do the same setup. The top-shaped background is applied here while
     * baseColor is still 0, and stays that way until setBaseColor is called.
     */
    constructor(context: Context) : super(context) {
        setIsTop(true)
        hasLinks = false
        transformationMethod = linkTransformationMethod
        gestureDetector = GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                isTextCommentLongClick = true
                // When the text contains links, the long press is handed to the enclosing view
                if (hasLinks) {
                    parentView?.performLongClick()
                        ?: (parent as ViewGroup).performLongClick()
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setIsTop(true)
        hasLinks = false
        transformationMethod = linkTransformationMethod
        gestureDetector = GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                isTextCommentLongClick = true
                if (hasLinks) {
                    parentView?.performLongClick()
                        ?: (parent as ViewGroup).performLongClick()
                }
            }
        })
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setIsTop(true)
        hasLinks = false
        transformationMethod = linkTransformationMethod
        gestureDetector = GestureDetector(this.context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onLongPress(e: MotionEvent) {
                isTextCommentLongClick = true
                if (hasLinks) {
                    parentView?.performLongClick()
                        ?: (parent as ViewGroup).performLongClick()
                }
            }
        })
    }

    /**
     * setBackgroundResource installs a new drawable, so the color filter must be reapplied after
     * it every time. Swapping these two lines would tint the old drawable, and the new one would
     * be left untinted.
     */
    private fun updateBackground() {
        setBackgroundResource(if (isTop) DrawableResources.comment_bubble_view_fill_top_bg else DrawableResources.comment_bubble_view_fill_bg)
        background.colorFilter = PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP)
    }

    private var gestureDetector: GestureDetector

    override fun onTouchEvent(event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        // The flag is cleared on each new press, after the detector has seen the event, so a flag
        // left over from an earlier gesture cannot swallow this gesture's release.
        if (event.action == MotionEvent.ACTION_DOWN) isTextCommentLongClick = false
        // The release that ends a long press is consumed here and never reaches
        // super.onTouchEvent, so it cannot also register as a tap.
        if (event.action == MotionEvent.ACTION_UP && isTextCommentLongClick) {
            isTextCommentLongClick = false
            return true
        }
        return super.onTouchEvent(event)
    }

    fun setBaseColor(baseColor: Int) {
        this.baseColor = baseColor
        updateBackground()
    }

    private var isTop: Boolean = false

    fun setIsTop(isTop: Boolean) {
        this.isTop = isTop
        updateBackground()
    }

    private var isTextCommentLongClick = false
    private var hasLinks = false
    override fun setText(text: CharSequence, type: TextView.BufferType) {
        super.setText(text, type)
        val transformationMethod = transformationMethod
        // Only a LinkTransformationMethod can report links; with any other method, hasLinks keeps
        // its previous value. The query runs after super.setText, which has already applied the
        // transformation to the new text.
        if (transformationMethod is LinkTransformationMethod) {
            hasLinks = transformationMethod.hasLinks()
        }
    }
}
