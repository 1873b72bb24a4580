/*
 * A horizontal row that shows one calendar's name and thumbnail, an optional new badge and a user
 * list. Callers fill it through the three setters in any order. Passing null to a setter clears
 * the name and shows a placeholder image, or shows an empty user list.
 */
package works.jubilee.timetree.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.resources3.DrawableIds as DrawableResources
import works.jubilee.timetree.databinding.CalendarListItemBinding
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.getDisplayName
import works.jubilee.timetree.util.CalendarImageHelper

class CalendarListItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr, defStyleRes) {
    /**
     * Passing true attaches the inflated layout to this LinearLayout, so binding.root already
     * carries LinearLayout.LayoutParams when init casts them.
     */
    private val binding = CalendarListItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        gravity = Gravity.CENTER_VERTICAL
        (binding.root.layoutParams as LayoutParams).weight = 1.0f
    }

    fun setCalendar(calendar: OvenCalendar?) {
        binding.name.text = if (calendar != null) calendar.getDisplayName(context) else null
        if (calendar != null) {
            CalendarImageHelper.setCalendarImage(binding.thumbnailImage, calendar, false)
        } else {
            binding.thumbnailImage.setImageResource(DrawableResources.no_calendar_image_list_item)
        }
    }

    fun setNewBadgeEnabled(enabled: Boolean) {
        binding.newBadge.visibility = if (enabled) View.VISIBLE else View.GONE
    }

    fun setUsers(users: List<CalendarUser>?) {
        binding.users.setUsers(users ?: emptyList())
    }
}
