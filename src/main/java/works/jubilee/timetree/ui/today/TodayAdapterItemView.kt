/*
 * Base class for the today list's item views, with onBind and unBind hooks that subclasses
 * override. Both hooks do nothing by default.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import works.jubilee.timetree.model.TodayItem

abstract class TodayAdapterItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : FrameLayout(context, attrs, defStyleAttr) {
    open fun onBind(todayItem: TodayItem, viewModel: TodayViewModel) {}
    open fun unBind() {}
}
