/*
 * Shows an event's weekday date on one text line and its time on another, with the date formatted
 * by LunarUtils in lunar mode. setEventAt converts and stores the time and both flags, and then
 * rebuilds both texts.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import org.joda.time.DateTimeZone
import works.jubilee.timetree.databinding.EventAtTextViewBinding
import works.jubilee.timetree.util.LunarUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

class EventAtTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated eagerly at construction and attached to this layout.
     */
    private val binding = EventAtTextViewBinding
        .inflate(LayoutInflater.from(context), this)

    private var isAllDay = false
    private var isLunar = false
    private var eventAt = 0L

    private fun updateTexts() {
        if (isLunar) {
            binding.date.text = LunarUtils.getInstance().getDateTimeWeekday(context, eventAt, false)
        } else {
            binding.date.text = TimeTreeDateUtils.formatDateWeekday(context, eventAt)
        }

        if (isAllDay) {
            // Cleared explicitly so a time shown earlier does not remain after switching to
            // all-day.
            binding.time.text = ""
        } else {
            binding.time.text = TimeTreeDateUtils.formatTime(context, eventAt)
        }
    }

    fun setEventAt(eventAt: Long, isAllDay: Boolean, isLunar: Boolean, dateTimeZone: DateTimeZone) {
        // The flags are stored before updateTexts because formatting reads them.
        this.eventAt = TimeTreeDateUtils.convertToUTCTime(eventAt, isAllDay, dateTimeZone)
        this.isAllDay = isAllDay
        this.isLunar = isLunar
        updateTexts()
    }
}
