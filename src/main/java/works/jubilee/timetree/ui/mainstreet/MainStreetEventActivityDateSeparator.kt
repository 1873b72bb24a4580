/*
 * Inflates a date header row and fills it with the given Long date, formatted by DateFormatUtils
 * as a short date with weekday; nothing here changes the date afterwards.
 */
package works.jubilee.timetree.ui.mainstreet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.MainStreetDateSeparatorBinding
import works.jubilee.timetree.util.DateFormatUtils

class MainStreetEventActivityDateSeparator @JvmOverloads constructor(
    context: Context,
    date: Long,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Public so callers can reach the inflated views; it is assigned exactly once in init.
     */
    val binding: MainStreetDateSeparatorBinding

    init {
        this.binding = DataBindingUtil.inflate<MainStreetDateSeparatorBinding>(
            LayoutInflater.from(context),
            LayoutIds.view_mainstreet_event_activity_date_separator,
            this, true
        )
        binding.date.text = DateFormatUtils.formatShortDateWeekday(context, date)
    }
}
