/*
 * Shows the header row of seven short weekday names, ordered from firstDayOfWeek, with Sunday
 * always in the holiday color and Saturday in its own color when isSaturdayBlue is set. The labels
 * are created once in init, and updateLabels rewrites their text and color whenever the first
 * weekday or the colors change.
 */
package works.jubilee.timetree.ui.event

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res.ColorResources
import app.resources3.Dimen as Dimens
import app.res.DimenResources
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.util.DateTimeUtils as DateFormatUtils

class EventMonthlyCalendarPageWeekDayView(context: Context) : LinearLayout(context) {

    companion object {
        private const val DAYS_PER_WEEK = 7
    }

    /**
     * Indexed directly by weekday numbers 1 to 7, so updateLabels never reads index 0.
     */
    private val weekDayLabels: Array<String?> =
        DateFormatUtils.getShortWeekdayLabels(AppManager.getLocale())

    private var defaultColor = ContextCompat.getColor(context, works.jubilee.timetree.R.color.text_default)
    private var saturdayColor = ContextCompat.getColor(context, ColorResources.cal_saturday_text)
    private var holidayColor = ContextCompat.getColor(context, ColorResources.cal_holiday_text)

    /**
     * Defaults to 7 (Sunday); each assignment relabels the row at once.
     */
    var firstDayOfWeek = 7
        set(value) {
            field = value
            updateLabels()
        }

    init {
        orientation = HORIZONTAL
        val weekdayTextSize = resources.getDimensionPixelSize(Dimens.weekday_text_size)

        repeat(DAYS_PER_WEEK) {
            val label = AppCompatTextView(context)
            label.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }
            label.gravity = Gravity.CENTER
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekdayTextSize.toFloat())
            addView(label)
        }

        updateLabels()
    }

    /**
     * Example: with firstDayOfWeek 1 the labels run Monday to Sunday; with 7 they run Sunday, then
     * Monday to Saturday, because the index wraps from 7 back to 1.
     */
    private fun updateLabels() {
        // Weekdays run from 1 (Monday) to 7 (Sunday)
        var weekdayIndex = firstDayOfWeek
        repeat(DAYS_PER_WEEK) {
            val weekdayLabelView = getChildAt(it) as TextView
            weekdayLabelView.text = weekDayLabels[weekdayIndex]

            when {
                AppManager.isSaturdayBlue && weekdayIndex == 6 -> weekdayLabelView.setTextColor(saturdayColor)
                weekdayIndex == 7 -> weekdayLabelView.setTextColor(holidayColor)
                else -> weekdayLabelView.setTextColor(defaultColor)
            }

            weekdayIndex = if (weekdayIndex < 7) weekdayIndex + 1 else 1

        }
    }

    /**
     * Relabels only when at least one color actually changes.
     */
    fun setTextColor(defaultColor: Int, saturdayColor: Int, holidayColor: Int) {
        if (
            this.defaultColor == defaultColor &&
            this.saturdayColor == saturdayColor &&
            this.holidayColor == holidayColor
        ) {
            return
        }
        this.defaultColor = defaultColor
        this.saturdayColor = saturdayColor
        this.holidayColor = holidayColor
        updateLabels()
    }
}
