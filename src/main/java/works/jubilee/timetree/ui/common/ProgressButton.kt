/*
 * A MaterialButton that can swap its icon and text for a spinning circular progress drawable and
 * later put them back. setShowProgress(true) saves the current icon settings and text, puts the
 * spinner at the start of the text and clears the text; setShowProgress(false) stops the spinner
 * and restores the saved values. While the spinner shows on an attached view, the invalidate
 * override reposts a redraw every 16 ms, which drives the animation. A
 * ProgressButtonAttachListener turns progress off when the view leaves its window.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import app.res.DimenResources
import app.res.ThemeColorResources
import app.resource.StyleableIds
import com.google.android.material.button.MaterialButton

class ProgressButton
@JvmOverloads
constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = ThemeColorResources.flatButtonStyle
        ) : MaterialButton(context, attrs, defStyleAttr) {

    companion object {
        private const val FPS = 16L
    }

    private val mLoadingDrawable: CircularProgressDrawable = CircularProgressDrawable(getContext())
    private var mShowProgress: Boolean = false
    private var mText: CharSequence? = null
    private var mIcon: Drawable? = null
    private var mIconGravity: Int = 0
    private var mIconPadding: Int = 0
    private var mIconSize: Int = 0
    private var mIconTint: ColorStateList? = null
    private var mIconTintMode: PorterDuff.Mode? = null

    init {
        mLoadingDrawable.setStyle(CircularProgressDrawable.DEFAULT)
        attrs?.let {
            context.obtainStyledAttributes(
                    it,
                    StyleableIds.ProgressButton,
                    defStyleAttr,
                    0).let { style ->
                val progressColor = style.getColor(
                        StyleableIds.ProgressButton_progressColor,
                        Int.MAX_VALUE)
                // Int.MAX_VALUE marks the attribute as absent, so the drawable keeps its default
                // colors.
                if (progressColor != Int.MAX_VALUE) {
                    this.setProgressColor(progressColor)
                }
                this.setShowProgress(
                        style.getBoolean(
                                StyleableIds.ProgressButton_showProgress,
                                false))
                // Release the TypedArray only after both attributes have been read.
                style.recycle()
            }
        }
    }

    override fun invalidate() {
        super.invalidate()
        // Keep redrawing while the spinner is shown
        if (mShowProgress && isAttachedToWindow) {
            // The delayed post calls invalidate again, so the loop ends once progress is turned
            // off or the view detaches.
            super.postInvalidateDelayed(FPS)
        }
    }

    fun setProgressColor(color: Int) {
        this.mLoadingDrawable.setColorSchemeColors(color)
    }

    fun setShowProgress(showProgress: Boolean) {
        // Without this guard, a second call with true would save the spinner and the empty text as
        // the values to restore.
        if (mShowProgress == showProgress) {
            return
        }
        this.mShowProgress = showProgress
        if (showProgress) {
            // Snapshot every icon property before it is overwritten so the off branch can restore
            // it exactly.
            this.mIcon = icon
            this.mIconPadding = iconPadding
            this.mIconGravity = iconGravity
            this.mIconSize = iconSize
            this.mIconTint = iconTint
            this.mIconTintMode = iconTintMode
            iconPadding = resources.getDimensionPixelOffset(DimenResources.space_4dp)
            iconGravity = ICON_GRAVITY_TEXT_START
            icon = mLoadingDrawable
            this.mLoadingDrawable.start()
            postInvalidate()

            this.mText = text
            this.text = ""

            // On a detached view the state is reverted at once, because no detach event will
            // arrive to end it.
            if (!isAttachedToWindow) {
                setShowProgress(false)
            } else {
                // A new listener is added on each show and removes itself on detach.
                addOnAttachStateChangeListener(ProgressButtonAttachListener(
                        this,
                        this))
            }
        } else {
            this.mLoadingDrawable.stop()
            text = mText
            icon = mIcon
            iconPadding = mIconPadding
            iconGravity = mIconGravity
            iconSize = mIconSize
            iconTint = mIconTint
            iconTintMode = mIconTintMode
        }
    }
}
