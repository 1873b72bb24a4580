/*
 * A NestedScrollView that caps its measured height when a positive maximum is set. It also never
 * draws a bottom fading edge and keeps nested scrolling turned off.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.NestedScrollView

class MaxHeightScrollView @JvmOverloads constructor(
context: Context,
attrs: AttributeSet? = null,
defStyleAttr: Int = 0
) : NestedScrollView(context, attrs, defStyleAttr) {
private var maxHeight = 0

override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
if (maxHeight > 0) {
// The parent's height spec is discarded, so with maxHeight 300 the view measures at most 300 even
// inside a 500-pixel exact slot.
val maxHeightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST)
super.onMeasure(widthMeasureSpec, maxHeightSpec)
} else {
super.onMeasure(widthMeasureSpec, heightMeasureSpec)
}
}

fun setMaxHeight(maxHeight: Int) {
// No layout is requested here, so the new cap applies on the next measure pass.
this.maxHeight = maxHeight
}

override fun getBottomFadingEdgeStrength(): Float {
return 0f
}

override fun setNestedScrollingEnabled(enabled: Boolean) {
// Always passes false, whatever the caller asks for.
super.setNestedScrollingEnabled(false)
}

object MaxHeightBinder {
@JvmStatic
fun bindMaxHeight(view: MaxHeightScrollView, maxHeight: Int) {
view.setMaxHeight(maxHeight)
}
}
}
