/*
 * Shows an event's date and time as two text lines, sub and main, whose content depends on the
 * all-day and lunar flags. For an all-day event, sub holds the year and main the weekday date
 * without a year. For a timed event, sub holds the full weekday date and main the time. Lunar mode
 * swaps the date formatting to LunarUtils, but the time always comes from TimeTreeDateUtils. Focus
 * decides whether the container is tinted with the stored base color or the theme surface color,
 * and it also switches the text colors.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import designsystem.obtainThemeColor
import org.joda.time.DateTimeZone
import app.res.ThemeColorResources as ColorResources
import works.jubilee.timetree.util.ThemeColors
import works.jubilee.timetree.databinding.EventAtTabBinding
import works.jubilee.timetree.util.LunarUtils
import works.jubilee.timetree.util.TimeTreeDateUtils

class EventAtTabView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: works.jubilee.timetree.databinding.EventAtTabBinding by lazy {
        // Inflates into this layout, so the binding's views become children of the view itself.
        EventAtTabBinding.inflate(LayoutInflater.from(context), this)
    }

    init {
        orientation = VERTICAL
        gravity = Gravity.START or Gravity.CENTER_VERTICAL
    }

    private var isAllDay = false
    private var isLunar = false
    /**
     * Holds the value after convertToUTCTime, which is what every formatter in updateTexts
     * receives.
     */
    private var eventAt: Long = 0
    private var isFocus = false
    /**
     * Kept so setFocus can reapply the tint whenever focus changes.
     */
    private var baseColor = 0

    private fun updateTexts() {
        if (isAllDay) {
            if (isLunar) {
                // Lunar all-day events split into a lunar year on sub and the lunar weekday date
                // without a year on main.
                binding.sub.text = LunarUtils.getInstance()
                    .getYear(context, eventAt)
                binding.main.text = LunarUtils.getInstance()
                    .getDateWeekdayWithoutYear(context, eventAt)
            } else {
                binding.sub.text = TimeTreeDateUtils.formatYear(context, eventAt)
                binding.main.text = TimeTreeDateUtils.formatDateWeekdayWithoutYear(context, eventAt)
            }
        } else {
            if (isLunar) {
                // The lunar path passes false for the final argument, and main shows the time from
                // TimeTreeDateUtils in both branches.
                binding.sub.text = LunarUtils.getInstance().getDateTimeWeekday(context, eventAt, false)
            } else {
                binding.sub.text = TimeTreeDateUtils.formatDateWeekday(context, eventAt)
            }
            binding.main.text = TimeTreeDateUtils.formatTime(context, eventAt)
        }
    }

    fun setBaseColor(color: Int) {
        baseColor = color
        // When unfocused, the given color is only stored; the background uses colorSurface until
        // focus returns.
        if (isFocus) {
            binding.datetimeContainer.background.colorFilter =
                PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP)
        } else {
            binding.datetimeContainer.background.colorFilter =
                PorterDuffColorFilter(context.obtainThemeColor(com.google.android.material.R.attr.colorSurface), PorterDuff.Mode.SRC_ATOP)
        }
    }

    fun setEventAt(eventAt: Long, isAllDay: Boolean, isLunar: Boolean,
                   dateTimeZone: DateTimeZone) {
        // The converted time is stored, and both flags are assigned before updateTexts runs,
        // because formatting reads all three fields.
        this.eventAt = TimeTreeDateUtils.convertToUTCTime(eventAt, isAllDay, dateTimeZone)
        this.isAllDay = isAllDay
        this.isLunar = isLunar
        updateTexts()
    }

    fun setFocus(focus: Boolean) {
        isFocus = focus
        // Reapplying the stored color refreshes the background tint, so setBaseColor and setFocus
        // can be called in either order.
        setBaseColor(baseColor)
        if (isFocus) {
            binding.sub.setTextColor(context.obtainThemeColor(ColorResources.textColorLight))
            binding.main.setTextColor(context.obtainThemeColor(ColorResources.textColorLight))
        } else {
            binding.sub.setTextColor(context.obtainThemeColor(ColorResources.textColorPrimaryA50))
            binding.main.setTextColor(context.obtainThemeColor(ColorResources.textColorPrimaryA50))
        }
    }
}
