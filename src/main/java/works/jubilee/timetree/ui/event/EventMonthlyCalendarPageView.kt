/*
 * Draws one month page of a calendar as a weekday header above six week rows of seven day cells,
 * all built once in the constructor and reused for every month. setMonth fills all 42 cells,
 * starting on the header's first weekday, hides week rows the month does not need, and rebuilds
 * dayCellMap keyed by each cell's date position. setInstances, selectDate, updateSelectDate and
 * updateLunar find cells only through that map, so they reach a cell only after setMonth has
 * placed it. A click on a cell passes its year, month and day to the listener.
 */
package works.jubilee.timetree.ui.event

import android.annotation.SuppressLint
import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.util.keyIterator
import works.jubilee.timetree.repository.memorialday.MemorialdayRepository
import kotlin.math.ceil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.res.ColorResources
import app.resources3.Dimen as Dimens
import app.res.DimenResources
import works.jubilee.timetree.application.AppManager
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.displayColor
import works.jubilee.timetree.db.getLayoutEndAt
import works.jubilee.timetree.db.getLayoutStartAt
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.TimeTreeDateUtils as DateFormatUtils

@SuppressLint("ViewConstructor")
@Suppress("TooManyFunctions")
class EventMonthlyCalendarPageView(
    context: Context,
    private val memorialdayRepository: MemorialdayRepository
) : LinearLayout(context) {

    companion object {
        private const val DAYS_PER_WEEK = 7
        private const val MAX_WEEKS_PER_MONTH = 6
        private const val MAX_CELLS_PER_MONTH = DAYS_PER_WEEK * MAX_WEEKS_PER_MONTH
    }

    fun interface OnDateClickListener {
        fun onDateClick(view: EventMonthlyCalendarPageDayView, year: Int, month: Int, day: Int)
    }

    private val weekdayView by lazy { EventMonthlyCalendarPageWeekDayView(context) }
    private val weekViews = arrayOfNulls<ViewGroup>(MAX_WEEKS_PER_MONTH)
    private val dayViews = arrayOfNulls<EventMonthlyCalendarPageDayView>(MAX_CELLS_PER_MONTH)
    /**
     * Holds every placed cell, including leading and trailing days of the neighbouring months; it
     * is cleared and refilled on each setMonth call.
     */
    private val dayCellMap = SparseArray<EventMonthlyCalendarPageDayView>(MAX_CELLS_PER_MONTH)

    private val dayDefaultColor = ContextCompat.getColor(context, works.jubilee.timetree.R.color.text_default)
    private val saturdayColor = ContextCompat.getColor(context, ColorResources.cal_saturday_text)
    private val dayHolidayColor = ContextCompat.getColor(context, ColorResources.cal_holiday_text)

    private var dateClickListener: OnDateClickListener? = null

    private var baseColor = 0
    private var shownWeekCount = 0
    /**
     * -1 stands for no selection; selectDate compares against it to skip repeated calls.
     */
    private var selectDatePosition = -1

    /**
     * The header is added before the week rows so it stays the first child, and it sets
     * firstDayOfWeek, which setMonth reads.
     */
    init {
        orientation = VERTICAL
        setWillNotDraw(false)

        setupWeekdayHeader()
        createWeekRows()
    }

    private fun createWeekRows() {
        val dayTextSize = resources.getDimensionPixelSize(Dimens.monthly_day_text_size)
        for (i in 0 until MAX_WEEKS_PER_MONTH) {
            val weekView = LinearLayout(context).apply {
                orientation = HORIZONTAL
            }
            addView(weekView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0).apply {
                weight = 1f
            })
            weekViews[i] = weekView
            for (j in 0 until DAYS_PER_WEEK) {
                val dayView = EventMonthlyCalendarPageDayView(context).apply {
                    setLabelTextSize(dayTextSize)
                    // baseColor is still 0 here, because the field is initialised before init
                    // runs; setBaseColor and setMonth overwrite it later.
                    baseColor = this@EventMonthlyCalendarPageView.baseColor
                }
                weekView.addView(dayView, LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                    weight = 1f
                })
                // Cells are stored row by row, so row 2, column 3 lands at index 17.
                dayViews[i * DAYS_PER_WEEK + j] = dayView
            }
        }
    }

    private fun setupWeekdayHeader() {
        weekdayView.run {
            setTextColor(
                ColorUtils.getAlphaColor(dayDefaultColor, 0.5f),
                saturdayColor,
                dayHolidayColor
            )
            val space4dp = resources.getDimensionPixelSize(DimenResources.space_4dp)
            setPadding(0, space4dp, 0, space4dp)
        }
        weekdayView.firstDayOfWeek = AppManager.getFirstDayOfWeekSetting()
        addView(weekdayView)
    }

    private fun dispatchDateClick(view: EventMonthlyCalendarPageDayView, year: Int, month: Int, day: Int) {
        dateClickListener?.onDateClick(view, year, month, day)
    }

    /**
     * Clears the old selection and marks the new cell if each is in the map; the position is
     * stored even when no cell matches it.
     */
    fun selectDate(position: Int) {
        if (selectDatePosition == position) {
            return
        }
        if (dayCellMap.indexOfKey(selectDatePosition) >= 0) {
            val cell = dayCellMap[selectDatePosition]
            cell?.isSelected = false
        }
        if (dayCellMap.indexOfKey(position) >= 0) {
            val cell = dayCellMap[position]
            cell?.isSelected = true
        }
        selectDatePosition = position
    }

    fun setBaseColor(baseColor: Int) {
        this.baseColor = baseColor
        dayViews.forEach { dayView ->
            dayView?.baseColor = this@EventMonthlyCalendarPageView.baseColor
        }
    }

    /**
     * For each instance, adds the event's display color to every day from its layout start through
     * its layout end. The loop steps the position by one, so it treats consecutive positions as
     * consecutive days.
     */
    fun setInstances(instanceList: List<OvenInstance>) {
        val map = HashMap<Int, Boolean>()

        for (instance in instanceList) {
            var pos = DateFormatUtils.getDatePosition(instance.getLayoutStartAt(context))
            val endPos = DateFormatUtils.getDatePosition(instance.getLayoutEndAt(context))

            // The do-while always handles the start day, even when the end position comes before
            // it.
            do {
                val mTemp = dayCellMap[pos]
                if (mTemp != null) {
                    mTemp.addEventColors(instance.ovenEvent.displayColor)
                    if (!map.containsKey(pos)) {
                        map[pos] = true
                    }
                }
                pos++
            } while (pos <= endPos)
        }
        // Each touched cell is redrawn once, after all colors are added; the map keys keep a cell
        // from being listed twice.
        for (pos in map.keys) {
            val cell = dayCellMap[pos]
            cell?.invalidate()
        }
    }

    fun setMonth(year: Int, month: Int, isLunar: Boolean) {
        val firstDate = DateTime(year, month, 1, 0, 0, 0, DateTimeZone.UTC)
        // Keeps today's local date fields but labels them UTC, so it compares day for day with the
        // UTC cursor.
        val today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay()

        val daysInMonth = firstDate.dayOfMonth().maximumValue
        // Number of leading days shown from the previous month
        var preMonthCount: Int = firstDate.dayOfWeek - weekdayView.firstDayOfWeek
        if (preMonthCount < 0) {
            preMonthCount += 7
        }
        var cursor = firstDate.plusDays(-preMonthCount)
        val lastDay = preMonthCount + daysInMonth
        // With 3 leading days and 31 days in the month, lastDay is 34 and ceil(34 / 7) shows 5
        // rows.
        shownWeekCount = ceil(lastDay / DAYS_PER_WEEK.toFloat()).toInt()
        for (i in 0 until weekViews.size) {
            weekViews[i]?.visibility = if (i < shownWeekCount) VISIBLE else GONE
        }

        dayCellMap.clear()
        // All 42 cells are filled, even those in hidden rows; only indexes in [preMonthCount,
        // lastDay) are enabled.
        for (i in 0 until MAX_CELLS_PER_MONTH) {
            val view = dayViews[i]
            val y = cursor.year
            val m = cursor.monthOfYear
            val d = cursor.dayOfMonth
            val isToday = today.withTimeAtStartOfDay().isEqual(cursor.withTimeAtStartOfDay())
            val isEnabled = preMonthCount <= i && i < lastDay
            view?.setDay(y, m, d, isLunar, isToday, isEnabled)
            // The listener is replaced on every call and holds this iteration's y, m and d.
            view?.setOnClickListener {
                dispatchDateClick(view, y, m, d)
            }
            // Saturday blue is checked first, then Sunday, then repository holidays, so a holiday
            // that falls on a Saturday shows blue when isSaturdayBlue is on.
            view?.setLabelTextColor(when {
                AppManager.isSaturdayBlue && cursor.dayOfWeek == 6 -> saturdayColor
                cursor.dayOfWeek == 7 -> dayHolidayColor
                memorialdayRepository.isHoliday(cursor.millis) -> dayHolidayColor
                else -> dayDefaultColor
            })
            view?.baseColor = baseColor

            dayCellMap.put(DateFormatUtils.getDatePosition(cursor.millis), view)

            cursor = cursor.plusDays(1)
        }
    }

    fun setOnDateClickListener(dateClickListener: OnDateClickListener?) {
        this.dateClickListener = dateClickListener
    }

    fun updateLunar(isLunar: Boolean) {
        for (pos in dayCellMap.keyIterator()) {
            if (pos < 0) {
                continue
            }
            val cell = dayCellMap[pos]
            cell?.setIsLunar(isLunar)
        }
    }

    /**
     * Unlike selectDate, this runs even if pos is unchanged, and it clears the selection on every
     * mapped cell before marking the new one.
     */
    fun updateSelectDate(pos: Int) {
        for (key in dayCellMap.keyIterator()) {
            if (key < 0) {
                continue
            }
            val cell = dayCellMap[key]
            cell?.isSelected = false
        }
        if (dayCellMap.indexOfKey(pos) >= 0) {
            val cell = dayCellMap[pos]
            cell?.isSelected = true
        }
        selectDatePosition = pos
    }
}
