/*
 * Builds a static item view by inflating a fixed error layout into itself when constructed; it
 * keeps no binding, so nothing is updated afterwards.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import works.jubilee.timetree.R.layout as LayoutIds

class TodayWeatherTemporaryErrorItemView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TodayAdapterItemView(context, attributeSet, defStyleAttr) {
    init {
        // Passing true as attachToRoot adds the inflated layout as a child of this view.
        DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(context),
            LayoutIds.view_today_weather_temporary_error,
            this,
            true
        )
    }
}
