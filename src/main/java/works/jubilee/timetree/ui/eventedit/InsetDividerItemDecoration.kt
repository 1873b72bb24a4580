/*
 * Draws one-pixel list dividers between RecyclerView rows without reserving any space for them.
 * When the list clips to its padding, the lines start at a fixed left inset and stop at the right
 * padding. getItemOffsets zeroes every offset, so each line covers the bottom pixel of its row.
 * onDraw then saves the canvas, clips it, draws and restores it.
 */
package works.jubilee.timetree.ui.eventedit

import androidx.core.content.res.getDrawableOrThrow
import app.res.DimenResources
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import kotlin.math.roundToInt

class InsetDividerItemDecoration(private val context: Context) : DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {

    /**
     * Comes from the theme's listDivider attribute; getDrawableOrThrow throws if the theme does
     * not define one.
     */
    private var divider: Drawable

    /**
     * Reused for every child so that drawing allocates no Rect per row per frame.
     */
    private val bounds: Rect = Rect()

    init {
        val attrs = context.obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
        divider = attrs.getDrawableOrThrow(0)
        attrs.recycle()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // No extra space is added, so rows keep their size and the divider overlaps each row's
        // last pixel.
        outRect.set(0, 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        drawDividers(c, parent)
    }

    private fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        // Saving here and restoring in finally keeps the clip from leaking into later drawing,
        // even if a draw call throws.
        val save = canvas.save()
        try {
            // Without clipToPadding the line spans the full width with no inset.
            var left = 0
            var right = parent.width

            if (parent.clipToPadding) {
                // The left inset is a fixed dimension, not the parent's left padding, and applies
                // only in this branch.
                left = context.resources.getDimensionPixelSize(DimenResources.space_52dp)
                right = parent.width - parent.paddingRight
                canvas.clipRect(left, parent.paddingTop, right,
                        parent.height - parent.paddingBottom)
            }

            val childCount = parent.childCount
            // Stops before the last child, so there is no line under the final row; with zero or
            // one child nothing is drawn.
            for (i in 0 until childCount - 1) {
                val child = parent.getChildAt(i)

                parent.getDecoratedBoundsWithMargins(child, bounds)

                // One-pixel line at the bottom of each child except the last
                val bottom = bounds.bottom + child.translationY.roundToInt()
                val top = bottom - 1
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        } finally {
            canvas.restoreToCount(save)
        }
    }
}
