/*
 * Builds a horizontal row of seven equal-width, centered text views showing short weekday names.
 * The row starts at a chosen first day and wraps from 7 back to 1. updateLabels rewrites every
 * label and color whenever the first day or the color set changes. updateLabels reads the injected
 * fields, including on the call from init, so they must already be set by then.
 */
package works.jubilee.timetree.ui.event

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res.ColorResources
import app.resource.DimensionRes
import javax.inject.Inject
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.util.DateTimeUtils

class WeekDayHeaderView(
    context: Context
) : InjectableEventMonthlyCalendarPageWeekDayView(context) {

    @Inject
    internal lateinit var localeManager: LocaleManager

    @Inject
    internal lateinit var userSettingManager: UserSettingRepository

    /**
     * Lazy, so the locale is read on first use. It is indexed by day number 1..7, so index 0 is
     * never read here.
     */
    private val weekDayLabels: Array<String?> by lazy {
        DateTimeUtils.getShortWeekdayLabels(localeManager.currentLocale)
    }
    private var defaultColor = ContextCompat.getColor(context, ColorResources.text_primary)
    private var saturdayColor = ContextCompat.getColor(context, ColorResources.cal_saturday_text)
    private var holidayColor = ContextCompat.getColor(context, ColorResources.cal_holiday_text)
    /**
     * Default start day 7 (Sunday) gives the order 7, 1, 2, …, 6.
     */
    private var firstDay = 7

    var firstDayOfWeek: Int
        get() = firstDay
        set(firstDay) {
            this.firstDay = firstDay
            updateLabels()
        }

    // Weekdays are numbered 1..7; 6 is Saturday and 7 is Sunday.
    private fun updateLabels() {
        var day = firstDay
        for (i in 0 until DAYS_PER_WEEK) {
            // Relies on children 0..6 being the text views added in init.
            val textView = getChildAt(i) as TextView
            textView.text = weekDayLabels[day]
            when {
                // Saturday gets its own color only when the user setting enables it. Day 7 always
                // takes the holiday color.
                userSettingManager.isSaturdayBlue && day == 6 ->
                    textView.setTextColor(saturdayColor)
                day == 7 ->
                    textView.setTextColor(holidayColor)
                else ->
                    textView.setTextColor(defaultColor)
            }
            // Wraps after 7. For example, starting from 2 yields 2..7, then 1.
            day = if (day < 7) day + 1 else 1
        }
    }

    fun setTextColor(defaultColor: Int, saturdayColor: Int, sundayColor: Int) {
        // Skips relabeling when all three colors are unchanged.
        if (this.defaultColor != defaultColor || this.saturdayColor != saturdayColor || holidayColor != sundayColor) {
            this.defaultColor = defaultColor
            this.saturdayColor = saturdayColor
            holidayColor = sundayColor
            updateLabels()
        }
    }

    init {
        orientation = HORIZONTAL

        val textSize = resources.getDimensionPixelSize(DimensionRes.weekday_text_size)
        for (i in 0 until DAYS_PER_WEEK) {
            val textView = AppCompatTextView(context)
            // A width of 0 with weight 1 splits the row equally among the seven views.
            val lp = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            lp.weight = 1.0f
            textView.layoutParams = lp
            textView.gravity = Gravity.CENTER
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            addView(textView)
        }
        // Runs after the color and firstDay initializers declared above, so the first pass uses
        // those values.
        updateLabels()
    }

    companion object {
        private const val DAYS_PER_WEEK = 7
    }
}
