/*
 * Shows a menu dialog whose copy, edit, delete and tail views share one tint, and places it above
 * an anchor. After construction, setAnchors measures the dialog's natural size and centers it over
 * the anchor, within the screen's horizontal padding. It then writes that position to the window
 * attributes and shifts the tail so it points at the anchor's center.
 */
package works.jubilee.timetree.ui.eventdetail

import android.app.Activity
import android.app.Dialog
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.res.DimenResources as DimenRes
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.databinding.CommentMenuBinding

class AnchoredPopupDialog(
    private val activity: Activity,
    theme: Int,
    color: Int
) : Dialog(activity, theme) {

    private val binding: CommentMenuBinding = CommentMenuBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        setContentView(binding.root)

        // SRC_ATOP recolors each background with the given color while keeping the drawable's
        // alpha shape.
        val backgroundColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        binding.copy.background.setColorFilter(backgroundColorFilter)
        binding.edit.background.setColorFilter(backgroundColorFilter)
        binding.delete.background.setColorFilter(backgroundColorFilter)
        binding.tail.background.setColorFilter(backgroundColorFilter)
    }

    /**
     * Sets the popup anchors.
     */
    fun setAnchors(anchorX: Int, anchorY: Int, anchorW: Int) {
        val pad = activity.resources.getDimensionPixelOffset(DimenRes.space_4dp)

        val size = ScreenMetrics.windowSizeInPx(activity)
        val maxWidth = size.width - pad

        // Measuring without constraints gives the natural size, and relies on init having already
        // set the content view.
        window!!.decorView.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )

        val measureWidth = window!!.decorView.measuredWidth
        val measureHeight = window!!.decorView.measuredHeight

        // Example: anchorX 100, anchorW 40 and a measured width of 200 give 100 + 20 - 100 = 20.
        var x = Math.max(
            0,
            anchorX + anchorW / 2 - measureWidth / 2
        )
        // y is not clamped, so an anchor closer to the top than the dialog height plus pad gives a
        // negative y.
        val y = anchorY - measureHeight - pad

        if (x == 0) {
            // keep a margin from the left screen edge
            x += pad
        } else {
            val end = x + measureWidth
            // Example: maxWidth 1072, x 930 and width 200 give end 1130, so x moves left by 58 to
            // 872.
            if (end > maxWidth) {
                x -= end - maxWidth
            }
        }

        // place the dialog's top-left corner above the anchor
        window!!.let { window ->
            window.attributes.let { attrs ->
                attrs.gravity = Gravity.TOP or Gravity.START
                attrs.x = x
                attrs.y = y
                // Assigning the attributes back is what makes the window apply the new gravity and
                // offsets.
                window.attributes = attrs
            }
        }

        binding.tail.measure(
            View.MeasureSpec.UNSPECIFIED,
            View.MeasureSpec.UNSPECIFIED
        )
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Centers the tail on the anchor, measured from the dialog's left edge x, so it still
        // points at the anchor once x was shifted.
        lp.setMargins(
            anchorX + anchorW / 2 - x - binding.tail.measuredWidth / 2,
            0,
            0,
            0
        )
        binding.tail.layoutParams = lp
    }
}
