/*
 * Draws one month as a grid. The grid has a weekday header and six weighted week rows of seven
 * CalendarDayView cells, built once in init and reused for every month. setMonth picks the first
 * shown date from the configured first day of week, hides unused rows and hands 42 consecutive
 * dates to bindDayCells. bindDayCells fills each cell and indexes it in dayCellMap by date
 * position. Label colors are computed off the main thread. setInstances, selectDate,
 * updateSelectDate and updateLunar find cells through dayCellMap, so they only reach cells bound
 * by the latest setMonth.
 */
package works.jubilee.timetree.ui.event

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.util.keyIterator
import androidx.lifecycle.lifecycleScope
import app.res.ColorResources
import app.res.DimenResources
import app.resource.DimensionRes
import app.theme4.ColorAdjustments
import javax.inject.Inject
import kotlin.math.ceil
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.core.ui.lifecycle.LifecycleOwners
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getLayoutEndAt
import works.jubilee.timetree.db.getLayoutStartAt
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.util.DateTimeUtils

@SuppressLint("ViewConstructor")
class MonthView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : InjectableEventMonthlyCalendarPageView(context, attrs, defStyleAttr, defStyleRes) {

    @Inject
    internal lateinit var appCoroutineDispatchers: AppCoroutineDispatchers

    @Inject
    internal lateinit var memorialdayRepository: MemorialDayRepository

    /**
     * Read during init for the first day of week, so it must already be injected when the
     * constructor body runs, or the lateinit access throws.
     */
    @Inject
    internal lateinit var userSettingManager: UserSettingRepository

    /**
     * Created on first access, which happens in initWeekdayHeader.
     */
    private val weekdayView: WeekDayHeaderView by lazy {
        WeekDayHeaderView(context)
    }

    private val weekViews: Array<ViewGroup?> = arrayOfNulls(MAX_WEEKS_PER_MONTH)

    /**
     * Holds the 42 cells in row-major order: index = row * 7 + column.
     */
    private val dayViews: Array<CalendarDayView?> = arrayOfNulls(MAX_CELLS_PER_MONTH)

    /**
     * Maps a date position from DateTimeUtils.getDatePosition to the cell showing that date. It is
     * rebuilt on every setMonth and includes cells in hidden rows.
     */
    private val dayCellMap: SparseArray<CalendarDayView?> = SparseArray(MAX_CELLS_PER_MONTH)

    /**
     * The header reads these label colors once in init, and setLabelTextColor reads them on every
     * bind. Changing them later affects only the next bind, not the header.
     */
    internal var dayDefaultColor = ContextCompat.getColor(context, ColorResources.text_primary)

    internal var saturdayColor = ContextCompat.getColor(context, ColorResources.cal_saturday_text)

    internal var dayHolidayColor = ContextCompat.getColor(context, ColorResources.cal_holiday_text)

    /**
     * Rows at or beyond this index are GONE. dayCount lies between 28 and 37, so the value ranges
     * from 4 to 6.
     */
    private var shownWeekCount = 0

    private var baseColor = 0

    /**
     * -1 means no selection yet. selectDate compares the next position against this value.
     */
    private var selectDatePosition = -1

    private var dateClickListener: DateClickListener? = null

    /**
     * Cancelled when a newer bind starts, so colors computed for an older month cannot overwrite
     * the current one.
     */
    private var labelColorJob: Job? = null

    init {
        orientation = VERTICAL
        // A ViewGroup skips its own drawing by default; this re-enables it.
        setWillNotDraw(false)
        // The header is added first so it stays above the week rows.
        initWeekdayHeader()
        initWeekRows()
    }

    private fun initWeekRows() {
        val dayLabelTextSize = resources.getDimensionPixelSize(DimensionRes.monthly_day_text_size)
        for (rowIndex in 0 until MAX_WEEKS_PER_MONTH) {
            val weekView = LinearLayout(context)
            weekView.orientation = LinearLayout.HORIZONTAL
            // Height 0 with weight 1 splits the height equally among visible rows. GONE rows give
            // their share to the others.
            val weekParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0)
            weekParams.weight = 1.0f
            addView(weekView, weekParams)
            weekViews[rowIndex] = weekView
            for (dayIndex in 0 until DAYS_PER_WEEK) {
                val dayView = CalendarDayView(context)
                dayView.setLabelTextSize(dayLabelTextSize)
                // baseColor is still 0 here; setBaseColor pushes the real color later.
                dayView.setBaseColor(baseColor)
                val dayParams = LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT)
                dayParams.weight = 1.0f
                weekView.addView(dayView, dayParams)
                val cellIndex = rowIndex * DAYS_PER_WEEK + dayIndex
                dayViews[cellIndex] = dayView
            }
        }
    }

    private fun initWeekdayHeader() {
        val headerTextColor = ColorAdjustments.withAlpha(dayDefaultColor, 0.5f)
        weekdayView.setTextColor(headerTextColor, saturdayColor, dayHolidayColor)
        val verticalPadding = resources.getDimensionPixelSize(DimenResources.space_4dp)
        weekdayView.setPadding(0, verticalPadding, 0, verticalPadding)
        weekdayView.firstDayOfWeek = userSettingManager.getFirstDayOfWeek().value
        addView(weekdayView)
    }

    fun setMonth(year: Int, month: Int, isLunar: Boolean) {
        val firstDay = DateTime(year, month, 1, 0, 0, 0, DateTimeZone.UTC)

        val maxDayOfMonth = firstDay.dayOfMonth().maximumValue
        // Number of leading cells before the 1st, relative to the configured first day of week
        var dayOfWeek = firstDay.dayOfWeek - weekdayView.firstDayOfWeek
        // Joda numbers Monday 1 through Sunday 7, so a negative difference wraps into 0..6.
        if (dayOfWeek < 0) {
            dayOfWeek += DAYS_PER_WEEK
        }
        var firstShownDay = firstDay.plusDays(-dayOfWeek)
        // Example: firstDayOfWeek is 7 and a 31-day month starts on a Wednesday (Joda day 3). The
        // offset is 3 - 7 + 7 = 3, so the grid starts three days before the 1st. dayCount is 34,
        // and ceil(34 / 7) gives 5 visible rows.
        val dayCount = maxDayOfMonth + dayOfWeek
        shownWeekCount = ceil(dayCount / DAYS_PER_WEEK.toFloat()).toInt()

        for (i in 0 until MAX_WEEKS_PER_MONTH) {
            val visibility = if (i >= shownWeekCount) View.GONE else View.VISIBLE
            val weekView = weekViews[i]
            weekView?.visibility = visibility
        }

        // Cleared before rebinding so positions from the previous month no longer resolve to
        // reused cells.
        dayCellMap.clear()
        (0 until MAX_CELLS_PER_MONTH).map { i ->
            val dayView = dayViews[i]
            // All 42 cells get consecutive dates, even those in hidden rows.
            val date = requireNotNull(firstShownDay.plusDays(i))
            dayView to date
        }.also {
            bindDayCells(it, dayOfWeek, dayCount, isLunar)
        }
    }

    private fun bindDayCells(
        cellsAndDates: List<Pair<CalendarDayView?, DateTime>>,
        firstDayCellPosition: Int,
        lastDayCellPosition: Int,
        isLunar: Boolean
    ) {
        // Shifts the current local date-time into UTC keeping its fields, so it compares with the
        // UTC cell dates by calendar day.
        val today = DateTime.now().withZoneRetainFields(DateTimeZone.UTC)
            .withTimeAtStartOfDay()
        cellsAndDates.forEachIndexed { i, (dayView, cellDate) ->

            val dayYear = cellDate.year
            val dayMonth = cellDate.monthOfYear
            val dayOfMonth = cellDate.dayOfMonth
            val isToday = today.withTimeAtStartOfDay().isEqual(cellDate.withTimeAtStartOfDay())
            // With offset 3 and dayCount 34 from the example above, cells 3 through 33 are in this
            // month. The others show adjacent months.
            val isInThisMonth = firstDayCellPosition <= i && i < lastDayCellPosition

            dayView?.setDay(dayYear, dayMonth, dayOfMonth, isLunar, isToday, isInThisMonth)
            dayView?.setOnClickListener {
                notifyDateClick(dayView, dayYear, dayMonth, dayOfMonth, it)
            }
            dayView?.setBaseColor(this.baseColor)

            val datePosition = DateTimeUtils.getDatePosition(cellDate.millis)
            dayCellMap.put(datePosition, dayView)
        }
        // Colors are applied asynchronously, after every cell has been bound.
        setLabelTextColor(cellsAndDates)
    }

    private fun notifyDateClick(
        selectedDayView: CalendarDayView,
        year: Int,
        month: Int,
        day: Int,
        @Suppress("UNUSED_PARAMETER") view: View
    ) {
        dateClickListener?.onDateClick(selectedDayView, year, month, day)
    }

    private fun setLabelTextColor(cellsAndDates: List<Pair<CalendarDayView?, DateTime>>) {
        labelColorJob?.cancel()
        labelColorJob = LifecycleOwners.getLifecycleOwner(this).lifecycleScope.launch {
            // Holiday lookups run on the disk dispatcher. The colors are paired with their cells
            // and applied back on the immediate dispatcher.
            val labelTextColor = withContext(appCoroutineDispatchers.disk) {
                cellsAndDates.map { (dayView, cellDate) ->
                    val newLabelTextColor = when {
                        // Saturday is checked first, so a Saturday holiday keeps the Saturday
                        // color when the blue-Saturday setting is on. Sunday (Joda 7) always gets
                        // the holiday color.
                        userSettingManager.isSaturdayBlue() && cellDate.dayOfWeek == 6 -> {
                            saturdayColor
                        }
                        cellDate.dayOfWeek == 7 -> {
                            dayHolidayColor
                        }
                        memorialdayRepository.isHolidayAsync(cellDate.millis) -> {
                            dayHolidayColor
                        }
                        else -> {
                            dayDefaultColor
                        }
                    }
                    dayView to newLabelTextColor
                }
            }
            withContext(appCoroutineDispatchers.immediate) {
                labelTextColor.forEach { (dayView, labelTextColor) ->
                    dayView?.setLabelTextColor(labelTextColor)
                    dayView?.invalidate()
                }
            }
        }
    }

    fun updateLunar(isLunar: Boolean) {
        // Negative keys are skipped. Only cells from the latest bind are reached.
        dayCellMap.keyIterator().forEach {
            if (it < 0) {
                return@forEach
            }
            val dayCell = dayCellMap[it]
            dayCell?.setIsLunar(isLunar)
        }
    }

    fun setBaseColor(color: Int) {
        this.baseColor = color
        // Updates all 42 cells, including hidden ones. Later binds reapply the stored color.
        dayViews.forEach {
            it?.setBaseColor(this.baseColor)
        }
    }

    fun setInstances(instanceList: List<OvenInstance>) {
        // Records each touched position once, so each cell is invalidated a single time after all
        // instances are applied.
        val tempMap = HashMap<Int, Boolean>()
        instanceList.forEach { instance ->
            val startDatePos = DateTimeUtils.getDatePosition(instance.getLayoutStartAt(context))
            val endDatePos = DateTimeUtils.getDatePosition(instance.getLayoutEndAt(context))
            // Walks every date position from start to end inclusive. The do-while visits the start
            // position even if the end is earlier. Dates outside the grid have no cell and are
            // skipped.
            var i = startDatePos
            do {
                val dayCell = dayCellMap[i]
                if (dayCell != null) {
                    dayCell.addEventColors(getDisplayColor(instance.ovenEvent))
                    if (!tempMap.containsKey(i)) {
                        tempMap[i] = true
                    }
                }
            } while (++i <= endDatePos)
        }
        tempMap.keys.forEach {
            val cell = dayCellMap[it]
            cell?.invalidate()
        }
    }

    fun selectDate(datePosition: Int) {
        // Repeating the same position is a no-op, even after a new month was bound.
        if (selectDatePosition == datePosition) {
            return
        }
        // The old cell is deselected only if its date is still in the map; after a month change it
        // may not be.
        if (dayCellMap.indexOfKey(selectDatePosition) >= 0) {
            (dayCellMap[selectDatePosition])?.isSelected = false
        }

        if (dayCellMap.indexOfKey(datePosition) >= 0) {
            (dayCellMap[datePosition])?.isSelected = true
        }
        // Stored even when no cell shows that date, so selectDate ignores that position until
        // another one is chosen.
        selectDatePosition = datePosition
    }

    fun updateSelectDate(datePosition: Int) {
        // Unlike selectDate, clears every bound cell first, so stale selection on reused cells is
        // reset after a rebind.
        dayCellMap.keyIterator().forEach {
            if (it < 0) {
                return@forEach
            }
            (dayCellMap[it])?.isSelected = false
        }

        if (dayCellMap.indexOfKey(datePosition) >= 0) {
            (dayCellMap[datePosition])?.isSelected = true
        }
        selectDatePosition = datePosition
    }

    fun setOnDateClickListener(dateClickListener: DateClickListener?) {
        this.dateClickListener = dateClickListener
    }

    interface DateClickListener {
        fun onDateClick(selectedDayView: CalendarDayView, year: Int, month: Int, day: Int)
    }

    companion object {
        private const val DAYS_PER_WEEK = 7
        /**
         * Six rows cover the worst case of a 31-day month starting in the last column: 6 + 31 = 37
         * cells.
         */
        private const val MAX_WEEKS_PER_MONTH = 6
        private const val MAX_CELLS_PER_MONTH = DAYS_PER_WEEK * MAX_WEEKS_PER_MONTH
    }
}
