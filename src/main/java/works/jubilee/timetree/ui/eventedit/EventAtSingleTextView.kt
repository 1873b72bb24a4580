/*
 * Shows an event time for editing as two lines, sub and main, filled from one stored UTC
 * timestamp. setEventAt converts the time and records the all-day and lunar flags, then
 * refreshText picks the formatters. An all-day event shows the year above the date with weekday,
 * and a timed event shows the date with weekday above the time. Lunar mode switches only the date
 * parts to the lunar formatter. setFocus and setTextColor restyle both lines without touching the
 * text.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import org.joda.time.DateTimeZone
import works.jubilee.timetree.databinding.EventAtSingleTextBinding
import works.jubilee.timetree.util.TimeTreeDateUtils as DateFormatUtils
import works.jubilee.timetree.util.LunarUtils as DateTimeFormatter

class EventAtSingleTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr) {
    private var eventAt: Long = 0
    private var isAllDay = false
    private var isLunar = false
    private var isDisable = false
    private var isFocus = false

    /**
     * The binding is inflated and attached on first access, which is the first refreshText or
     * styling call.
     */
    private val binding: EventAtSingleTextBinding by lazy {
        EventAtSingleTextBinding.inflate(LayoutInflater.from(context), this, true)
    }

    private fun refreshText() {
        if (isAllDay) {
            if (isLunar) {
                binding.sub.text = DateTimeFormatter.getInstance().getYear(context, eventAt)
                binding.main.text = DateTimeFormatter.getInstance().getDateWeekdayWithoutYear(context, eventAt)
            } else {
                binding.sub.text = DateFormatUtils.formatYear(context, eventAt)
                binding.main.text = DateFormatUtils.formatDateWeekdayWithoutYear(context, eventAt)
            }
        } else {
            if (isLunar) {
                binding.sub.text = DateTimeFormatter.getInstance().getDateTimeWeekday(context, eventAt, false)
            } else {
                binding.sub.text = DateFormatUtils.formatDateWeekday(context, eventAt)
            }
            // The time line uses the regular formatter even in lunar mode; only the date line
            // changes.
            binding.main.text = DateFormatUtils.formatTime(context, eventAt)
        }
        // Flags are OR-ed in or masked out so that only the strike-through bit changes and all
        // other paint flags stay as they are.
        if (isDisable) {
            binding.main.paintFlags = binding.main.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            binding.sub.paintFlags = binding.sub.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
        } else {
            binding.main.paintFlags = binding.main.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            binding.sub.paintFlags = binding.sub.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    fun setEventAt(time: Long, isAllDay: Boolean, isLunar: Boolean, dateTimeZone: DateTimeZone) {
        // The time is stored already converted using the all-day flag and zone, so refreshText can
        // format it later without needing the zone again.
        eventAt = DateFormatUtils.convertToUTCTime(time, isAllDay, dateTimeZone)
        this.isAllDay = isAllDay
        this.isLunar = isLunar
        refreshText()
    }

    fun setFocus(isFocus: Boolean) {
        this.isFocus = isFocus
        if (isFocus) {
            binding.sub.setTypeface(null, Typeface.BOLD)
            binding.main.setTypeface(null, Typeface.BOLD)
        } else {
            binding.sub.setTypeface(null, Typeface.NORMAL)
            binding.main.setTypeface(null, Typeface.NORMAL)
        }
    }

    fun setTextColor(color : Int) {
        binding.main.setTextColor(color)
        binding.sub.setTextColor(color)
    }

}
