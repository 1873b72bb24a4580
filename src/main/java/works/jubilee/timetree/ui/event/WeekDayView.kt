/*
 * Draws a one-row header of seven short weekday names, ordered from firstDayOfWeek, with colors
 * that mark Sunday and, when the user setting asks for it, Saturday. The seven labels are created
 * once in init. updateLabels then rewrites their text and color in place whenever the first day or
 * the colors change, so no child view is added or removed after construction.
 */
package works.jubilee.timetree.ui.event

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res.ColorResources as ColorRes
import app.resource.DimensionRes
import javax.inject.Inject
import org.threeten.bp.DayOfWeek
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.util.TimeTreeDateUtils.daysOfWeekWithFirstDayOfWeek
import works.jubilee.timetree.util.TimeTreeDateUtils.getShortWeekdayLabels

class WeekDayView(context: Context) : BaseEventMonthlyCalendarPageWeekDayView(context) {
    companion object {
        private const val DAYS_PER_WEEK = 7
    }

    @Inject
    internal lateinit var localeManager: LocaleManager

    @Inject
    internal lateinit var userSettingManager: UserSettingRepository

    // 説明：現在のロケールに応じた曜日ごとの短いラベル
    private val weekDayLabels: Map<DayOfWeek, String> by lazy {
        // Computed on first use and then kept, so a later locale change does not alter the labels.
        // First use needs localeManager to be injected already.
        buildWeekDayLabels(this)
    }

    /**
     * These three start from color resources, and setTextColor can replace all of them later.
     */
    private var defaultColor = ContextCompat.getColor(context, ColorRes.text_primary)
    private var saturdayColor = ContextCompat.getColor(context, ColorRes.cal_saturday_text)
    private var holidayColor = ContextCompat.getColor(context, ColorRes.cal_holiday_text)

    // 説明：週の始まりの曜日を設定する
    var firstDayOfWeek: DayOfWeek = DayOfWeek.SUNDAY
        set(value) {
            // Every assignment rebuilds the labels, even when the new value equals the old one.
            field = value
            updateLabels()
        }

    init {
        orientation = LinearLayout.HORIZONTAL

        val textSize = resources.getDimensionPixelSize(DimensionRes.weekday_text_size)
        repeat(DAYS_PER_WEEK) {
            val label = AppCompatTextView(context)
            // Width 0 with weight 1 splits the row into seven equal columns, whatever the length
            // of each label.
            val lp = LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT)
            lp.weight = 1f
            label.layoutParams = lp
            label.gravity = Gravity.CENTER
            // The dimension is already in pixels, so COMPLEX_UNIT_PX keeps it from being scaled a
            // second time.
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())
            addView(label)
        }
        // updateLabels reads both injected fields, so they must be set by the time this runs.
        updateLabels()
    }

    private fun updateLabels() {
        val orderedDays = daysOfWeekWithFirstDayOfWeek(firstDayOfWeek)

        orderedDays.forEachIndexed { weekDayIndex: Int, weekDay: DayOfWeek ->
            val label = getChildAt(weekDayIndex) as TextView
            label.text = weekDayLabels[weekDay]
            label.setTextColor(
                if (userSettingManager.isSaturdayBlue && weekDay == DayOfWeek.SATURDAY) {
                    saturdayColor
                } else if (weekDay == DayOfWeek.SUNDAY) {
                    holidayColor
                } else {
                    defaultColor
                },
            )
        }
    }

    private fun buildWeekDayLabels(view: WeekDayView): Map<DayOfWeek, String> {
        val locale = view.localeManager.currentLocale
        return getShortWeekdayLabels(locale)
    }

    // 説明：各曜日の色を設定する
    fun setTextColor(defaultColor: Int, saturdayColor: Int, sundayColor: Int) {
        // Skips the relabel when all three colors are unchanged. The sundayColor argument is
        // stored as holidayColor.
        if (this.defaultColor == defaultColor &&
            this.saturdayColor == saturdayColor &&
            this.holidayColor == sundayColor
        ) {
            return
        }

        this.defaultColor = defaultColor
        this.saturdayColor = saturdayColor
        this.holidayColor = sundayColor
        updateLabels()
    }
}
