package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import works.jubilee.timetree.constant.TodayItemType

/** A module of the Today sheet: the item it shows, under its view model; a module can be pinned. */
abstract class TodayItemView(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : TodayAdapterItemView(context, attrs, defStyleAttr) {
    abstract var viewModel: TodayViewModel
    abstract var todayItemType: TodayItemType

    open fun isPinned(): Boolean = false
}
