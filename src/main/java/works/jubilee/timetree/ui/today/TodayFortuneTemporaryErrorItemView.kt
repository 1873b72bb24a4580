/*
 * A fixed error notice for the fortune area. It has no data to bind, so it keeps the base class's
 * no-op hooks.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import works.jubilee.timetree.R.layout as LayoutIds

class TodayFortuneTemporaryErrorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayAdapterItemView(context, attrs, defStyleAttr) {
    init {
        // Inflates the error layout straight into this view. No reference to the binding is kept,
        // because nothing updates it later.
        DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), LayoutIds.view_today_fortune_temporary_error, this, true)
    }
}
