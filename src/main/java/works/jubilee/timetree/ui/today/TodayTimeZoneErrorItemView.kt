/*
 * Static error card for the Today list: it inflates its layout into itself and keeps no reference
 * to the binding, so nothing in it changes after construction.
 */
package works.jubilee.timetree.ui.today

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import works.jubilee.timetree.R

class TodayTimeZoneErrorItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
  : TodayAdapterItemView(context, attrs, defStyleAttr) {

  init {
    DataBindingUtil.inflate<ViewDataBinding>(
      LayoutInflater.from(context),
      R.layout.view_today_time_zone_error_item,
      this, true)
    // Fills the parent in both directions, so the error takes all the space it is given.
    layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
  }
}
