/*
 * Base for main street item views that makes each instance fill its parent's width and wrap its
 * content's height.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

abstract class MainStreetItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }
}
