/*
 * Draws a one-pixel line under each visible RecyclerView row except the last, using the theme's
 * android listDivider drawable, which is loaded once at construction. getItemOffsets reserves no
 * space, so the lines overlay the rows rather than pushing them apart. onDraw does nothing until a
 * layout manager is attached, then hands off to drawDividers. That method clips to the padded area
 * and indents the lines when clipToPadding is set.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.res.getDrawableOrThrow
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.RecyclerView
import app.res.DimenResources
import kotlin.math.roundToInt

/**
 * イベントリスト間に薄い線を差し込むためのデコレーション.
 */
internal class ListDividerDecoration(private val context: Context) :
    DividerItemDecoration(context, RecyclerView.VERTICAL) {

    private lateinit var divider: Drawable

    init {
        context
            // androidのラインがつかえる
            .obtainStyledAttributes(intArrayOf(android.R.attr.listDivider))
            .run {
                // getDrawableOrThrow throws if the theme defines no listDivider drawable, so
                // construction fails instead of leaving divider unset.
                divider = getDrawableOrThrow(0)
                // The TypedArray must be recycled once the drawable has been read.
                recycle()
            }
    }

    /**
     * A single Rect is reused for every child on each draw pass, which avoids allocating during
     * drawing.
     */
    private val bounds: Rect = Rect()

    /**
     * Draw the divider decorations.
     *
     * @param canvas draw canvas.
     * @param parent recyclerview.
     */
    private fun drawDividers(canvas: Canvas, parent: RecyclerView) {
        canvas.save()
        val left: Int
        val right: Int
        if (parent.clipToPadding) {
            // Lines start at a fixed 52dp inset. Without clipToPadding they span the full width
            // instead.
            left = context.resources.getDimensionPixelSize(DimenResources.space_52dp)
            right = parent.width - parent.paddingRight
            canvas.clipRect(
                left,
                parent.paddingTop,
                right,
                parent.height - parent.paddingBottom
            )
        } else {
            left = 0
            right = parent.width
        }
        // With 3 children, lines are drawn under children 0 and 1 only; with 0 or 1 child, none
        // are drawn.
        for (i in 0 until parent.childCount - 1 /* 最後の下の薄い線いらない */) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, bounds)
            // Adding translationY keeps the line attached to a row while it is moving or
            // animating.
            val bottom: Int = bounds.bottom + child.translationY.roundToInt()
            // The height is forced to 1px whatever the drawable's intrinsic height.
            val top: Int = bottom - 1
            divider.setBounds(left, top, right, bottom)
            divider.draw(canvas)
        }
        canvas.restore()
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.layoutManager == null) {
            return
        }
        drawDividers(c, parent)
    }
}
