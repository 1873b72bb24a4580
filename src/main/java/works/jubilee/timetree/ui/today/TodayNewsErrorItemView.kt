/*
 * Shows a static news error item. Its layout is inflated into this view once at construction, and
 * the binding is not kept, so this class sets no data or listeners on it.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import works.jubilee.timetree.R.layout as LayoutIds

class TodayNewsErrorItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayAdapterItemView(context, attrs, defStyleAttr) {

    init {
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            LayoutIds.view_today_news_error,
            this,
            true
        )
    }
}
