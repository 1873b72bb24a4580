/*
 * Shows a popup with copy, edit and delete views and a pointer tail, all tinted with one color,
 * and places it from an anchor's screen coordinates. The constructor inflates and tints the layout
 * and sets it as the content. setAnchors has to run after that, because it measures the filled
 * decor view before it computes the window position and the tail margin.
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
import androidx.databinding.DataBindingUtil
import app.res.DimenResources
import kotlin.math.max
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.DialogCommentMenuBinding
import works.jubilee.timetree.util.ScreenUtils

class CommentMenuDialog(
        private val activity: Activity,
        theme: Int,
        color: Int
) : Dialog(activity, theme) {
    private val binding: DialogCommentMenuBinding = DataBindingUtil.inflate(
            LayoutInflater.from(context),
            LayoutIds.dialog_comment_menu,
            null,
            false)

    init {
        setContentView(binding.root)
        // SRC_ATOP keeps each background's shape and alpha and replaces only its color.
        val filter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        binding.copy.background.setColorFilter(filter)
        binding.edit.background.setColorFilter(filter)
        binding.delete.background.setColorFilter(filter)
        binding.tail.background.setColorFilter(filter)
    }

    // Places the dialog above the anchor, kept inside the screen, and centers the tail on the anchor.
    fun setAnchors(anchorX: Int, anchorY: Int, anchorW: Int) {
        val resources = activity.resources
        val tailMargin = resources.getDimensionPixelOffset(DimenResources.space_4dp)
        val maxWidth = ScreenUtils.getSystemWidth(activity) - tailMargin
        // An UNSPECIFIED measure gives the content's natural size, which decorWidth and
        // decorHeight below rely on.
        window!!.decorView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val decorWidth = window!!.decorView.measuredWidth
        val decorHeight = window!!.decorView.measuredHeight
        // This is the anchor's horizontal center: anchorX 100 and anchorW 40 give 120.
        val relativeRightAnchorX = anchorX + anchorW / 2
        val tailRelativePosX = decorWidth / 2
        // This is the left edge that centers the dialog on the anchor, clamped at 0: center 120
        // and decorWidth 300 give max(0, -30) = 0.
        var absoluteX = max(0, relativeRightAnchorX - tailRelativePosX)
        // The dialog's bottom ends tailMargin above anchorY.
        val absoluteY = anchorY - decorHeight - tailMargin
        // A dialog clamped to the left edge is pushed in by tailMargin. One that overflows is
        // shifted so its right edge lands on maxWidth: absoluteX 900, width 300 and maxWidth 1076
        // give 900 - 124 = 776.
        if (absoluteX == 0) {
            absoluteX += tailMargin
        } else if (absoluteX + decorWidth > maxWidth) {
            absoluteX -= absoluteX + decorWidth - maxWidth
        }
        with(window!!.attributes) {
            // TOP or START makes x and y offsets from the screen's top-left corner instead of its
            // center.
            gravity = Gravity.TOP or Gravity.START
            x = absoluteX
            y = absoluteY
            // Assigning the attributes back applies the new position to the window.
            window!!.attributes = this
        }
        // The tail is measured here so its width is known for the margin below.
        binding.tail.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        val tailParam = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            // Puts the tail's center on the anchor's center, measured from the dialog's left edge,
            // so it still points at the anchor once absoluteX was shifted.
            val margin = relativeRightAnchorX - absoluteX - binding.tail.measuredWidth / 2
            setMargins(margin, 0, 0, 0)
        }
        binding.tail.layoutParams = tailParam
    }
}
