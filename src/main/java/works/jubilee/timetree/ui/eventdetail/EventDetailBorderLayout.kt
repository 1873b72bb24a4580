/*
 * Draws a rounded bordered box. Once a margin type is set, it shrinks an AT_MOST height limit by a
 * bottom margin read from the dimension that type selects.
 */
package works.jubilee.timetree.ui.eventdetail

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.resource.DimensionRes
import app.resources3.DrawableIds

class EventDetailBorderLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    private var type: MarginType? = null

    init {
        setBackgroundResource(DrawableIds.round_rect_with_border)
    }

    /**
     * COMMENT picks the comment margin. FAB, and any other value, picks the FAB margin.
     */
    private fun getBottomMarginHeight() = when (type) {
        MarginType.COMMENT -> resources.getDimensionPixelSize(DimensionRes.event_detail_scroll_view_comment_margin)
        else -> resources.getDimensionPixelSize(DimensionRes.event_detail_scroll_view_fab_margin)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (type != null) {
            val heightMode = MeasureSpec.getMode(heightMeasureSpec)
            val measuredHeight = MeasureSpec.getSize(heightMeasureSpec)
            // Only AT_MOST limits shrink; for example, 1000 less a 48 px margin is measured
            // against 952. EXACTLY and UNSPECIFIED specs pass through unchanged.
            super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(
                    if (heightMode == MeasureSpec.AT_MOST) measuredHeight - getBottomMarginHeight()
                    else measuredHeight,
                    heightMode))
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * The new type is read on the next measure pass; this call does not request a layout itself.
     */
    fun setMarginType(type: MarginType) {
        this.type = type
    }

    enum class MarginType {
        COMMENT, FAB
    }
}
