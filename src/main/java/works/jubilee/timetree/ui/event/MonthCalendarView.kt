/*
 * Shows one month as a weekday header above a fixed grid of six rows of seven day cells. setMonth
 * drives each update: it works out the month's date range, hides the rows that are not needed,
 * rebuilds the date-position map, and hands each cell and its date to bindCells. bindCells sets
 * each cell's day and click handler, then starts a background pass that picks label colors. The
 * date-position map is shared by selectDate, updateSelectDate, setInstances and updateLunar, so
 * those calls only reach cells bound by the latest setMonth.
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
import app.resource.DimensionRes
import app.res.ColorResources as ColorRes
import app.res.DimenResources as DimenRes
import designsystem.withAlpha
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDateTime
import org.threeten.bp.YearMonth
import javax.inject.Inject
import kotlin.math.ceil
import works.jubilee.timetree.core.coroutines.AppCoroutineDispatchers
import works.jubilee.timetree.ui.calendar.CalendarDateRange
import works.jubilee.timetree.core.datetime.atStartOfDay
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.ui.lifecycle.LifecycleOwners
import works.jubilee.timetree.data.usersetting.UserSettingRepository
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.getDisplayColor
import works.jubilee.timetree.db.getLayoutEndAt
import works.jubilee.timetree.db.getLayoutStartAt
import works.jubilee.timetree.repository.memorialday.MemorialDayRepository
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * All 42 cells are created once in init and reused for every month; only their bindings change.
 */
@SuppressLint("ViewConstructor")
class MonthCalendarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0,
  defStyleRes: Int = 0
) : BaseEventMonthlyCalendarPageView(context, attrs, defStyleAttr, defStyleRes) {
  @Inject
  internal lateinit var memorialdayRepository: MemorialDayRepository

  @Inject
  internal lateinit var appCoroutineDispatchers: AppCoroutineDispatchers
  /**
   * While this is null, day clicks reach no one.
   */
  private var dateClickListener: DateClickListener? = null
  @Inject
  internal lateinit var userSettingManager: UserSettingRepository
  private var baseColor: Int = 0
  /**
   * Stays -1 until a date is selected.
   */
  private var selectDatePosition: Int = -1
  private var shownWeekCount: Int = 0
  /**
   * Cells whose date falls outside this month are bound as not in the active month.
   */
  private var displayedMonth: YearMonth = YearMonth.now()
  /**
   * Kept so that a color pass still running from an earlier binding can be cancelled before it
   * overwrites newer colors.
   */
  private var labelColorJob: Job? = null

  private val weekdayView: WeekDayView by lazy { createWeekdayView(context) }

  private var weekViews: Array<ViewGroup?> = arrayOfNulls(MAX_WEEKS_PER_MONTH)
  private var dayViews: Array<CalendarDayView?> = arrayOfNulls(MAX_CELLS_PER_MONTH)
  /**
   * Keyed by TimeTreeDateUtils.getDatePosition of each bound cell's date; emptied and refilled on
   * every setMonth.
   */
  private var dayCellMap: SparseArray<CalendarDayView> = SparseArray(MAX_CELLS_PER_MONTH)

  private var dayDefaultColor: Int = ContextCompat.getColor(context, ColorRes.text_primary)
  private var saturdayColor: Int = ContextCompat.getColor(context, ColorRes.cal_saturday_text)
  private var dayHolidayColor: Int = ContextCompat.getColor(context, ColorRes.cal_holiday_text)

  init {
    orientation = VERTICAL
    // A LinearLayout skips its own drawing by default, so this lets this view's onDraw run.
    setWillNotDraw(false)
    // The header is added before the grid, so it is the first child and sits at the top.
    setupWeekdayHeader()
    buildDayGrid()
  }

  private fun buildDayGrid() {
    val labelTextSize = resources.getDimensionPixelSize(DimensionRes.monthly_day_text_size)
    for (row in 0 until MAX_WEEKS_PER_MONTH) {
      val weekLayout = LinearLayout(context).apply {
        orientation = HORIZONTAL
      }
      // Height 0 with weight 1 splits the height evenly among visible rows; a row set to GONE
      // gives its share to the others.
      val weekParams = LayoutParams(LayoutParams.MATCH_PARENT, 0).apply {
        weight = 1f
      }
      addView(weekLayout, weekParams)
      weekViews[row] = weekLayout
      for (column in 0 until DAYS_PER_WEEK) {
        val dayView = CalendarDayView(context).apply {
          setLabelTextSize(labelTextSize)
          setBaseColor(baseColor)
        }
        val dayParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
          weight = 1f
        }
        weekLayout.addView(dayView, dayParams)
        // Flat index is row * 7 + column; for example, row 2, column 3 gives 17. This matches the
        // day-index order that setMonth uses to pair cells with dates.
        dayViews[row * DAYS_PER_WEEK + column] = dayView
      }
    }
  }

  private fun setupWeekdayHeader() {
    val dayTextColor = dayDefaultColor.withAlpha(0.5f)
    weekdayView.setTextColor(
      dayTextColor,
      saturdayColor,
      dayHolidayColor
    )
    val verticalPadding = resources.getDimensionPixelSize(DimenRes.space_4dp)
    weekdayView.setPadding(0, verticalPadding, 0, verticalPadding)
    // setMonth reads this value to build the month range, so it decides which weekday starts each
    // row.
    weekdayView.firstDayOfWeek = userSettingManager.getFirstDayOfWeek()
    addView(weekdayView)
  }

  private fun bindCells(cellsAndDates: List<Pair<CalendarDayView?, LocalDateTime>>, isLunar: Boolean) {
    // "Today" is taken in the device's time zone at start of day, the same form as the cell dates
    // it is compared with.
    val today = LocalDateTime.now().atStartOfDay()
    cellsAndDates.forEachIndexed { _, (dayView, cellDate) ->
      val cellYear = cellDate.year
      val cellMonth = cellDate.monthValue
      val cellDay = cellDate.dayOfMonth
      // This is true only for the cell whose date equals today. It does not depend on
      // selectDatePosition.
      val isSelected = today.isEqual(cellDate.atStartOfDay())
      val isActiveMonth = YearMonth.from(cellDate) == displayedMonth
      dayView?.setDay(cellYear, cellMonth, cellDay, isLunar, isSelected, isActiveMonth)

      dayView?.setOnClickListener {
        notifyDateClick(dayView,cellYear,  cellMonth, cellDay, it)
      }
      dayView?.baseColor = baseColor

      // Later lookups pass positions to this map, so those positions must come from the same
      // getDatePosition conversion.
      val cellPosition = TimeTreeDateUtils.getDatePosition(cellDate.millisInUTC)
      dayCellMap.put(cellPosition, dayView)
    }
    setLabelTextColor(cellsAndDates)
  }

  private fun setLabelTextColor(cellsAndDates: List<Pair<CalendarDayView?, LocalDateTime>>) {
    labelColorJob?.cancel()
    labelColorJob = LifecycleOwners.getLifecycleOwner(this@MonthCalendarView).lifecycleScope.launch {
      // Every color is computed on the disk dispatcher, because the holiday check goes to the
      // repository. No color is applied until all have been computed.
      val colorAndDateWithDay = withContext(appCoroutineDispatchers.disk) {
        cellsAndDates.map { (dayView, cellDate) ->
          val textColor = when {
            // Rules are checked in order. For example, a Saturday holiday with the blue-Saturday
            // setting on gets saturdayColor, not the holiday color. Sundays never reach the
            // holiday lookup.
            userSettingManager.isSaturdayBlue && cellDate.dayOfWeek == DayOfWeek.SATURDAY -> saturdayColor
            cellDate.dayOfWeek == DayOfWeek.SUNDAY -> dayHolidayColor
             !memorialdayRepository.isHolidayAsync(cellDate.millisInUTC) -> dayDefaultColor
            else -> dayHolidayColor
          }
          dayView to textColor
        }
      }
      // Colors are applied back on the immediate dispatcher, and each cell is redrawn.
      withContext(appCoroutineDispatchers.immediate) {
        colorAndDateWithDay.forEach { (dayView, textColor) ->
          dayView?.setLabelTextColor(textColor)
          dayView?.invalidate()
        }
      }
    }
  }

  private fun createWeekdayView(context: Context): WeekDayView {
    return WeekDayView(context)
  }

  fun selectDate(datePosition: Int) {
    // Selecting the current position again changes nothing.
    if (selectDatePosition == datePosition) {
      return
    }
    // The old cell is cleared only if its position is still mapped; after setMonth it may belong
    // to a different month.
    if (dayCellMap.indexOfKey(selectDatePosition) >= 0) {
      dayCellMap[selectDatePosition]?.isSelected = false
    }
    if (dayCellMap.indexOfKey(datePosition) >= 0) {
      dayCellMap[datePosition]?.isSelected = true
    }
    selectDatePosition = datePosition
  }

  fun setBaseColor(color: Int) {
    this.baseColor = color
    // The stored color is also what bindCells applies on each later setMonth.
    dayViews.forEach { it?.baseColor = baseColor }
  }

  fun setInstances(instanceList: List<OvenInstance>) {
    // Collects the touched positions, so each cell is invalidated once even when many instances
    // cover it.
    val invalidateDate = HashMap<Int, Boolean>()

    instanceList.forEach { instance ->
      val instanceStartAt = instance.getLayoutStartAt(context)
      val startViewDatePos = TimeTreeDateUtils.getDatePosition(instanceStartAt)
      val endViewDatePos = TimeTreeDateUtils.getDatePosition(instance.getLayoutEndAt(context))

      // The start position is always visited, even when it lies after the end position
      var datePosition = startViewDatePos
      do {
        // Positions with no cell in this grid are skipped. Colors are added on top of whatever the
        // cell already holds, and nothing here clears them.
        dayCellMap[datePosition]?.apply {
          // アプリとして使われるイベントカラーとする
          val distColor = instance.ovenEvent.getDisplayColor()
          addEventColors(distColor)
          if (!invalidateDate.containsKey(datePosition)) {
            invalidateDate[datePosition] = true
          }
        }
      } while (++datePosition <= endViewDatePos)
    }

    invalidateDate.keys.forEach {
      dayCellMap[it]?.invalidate()
    }
  }

  fun setMonth(year: Int, month: Int, isLunar: Boolean) {
    val yearMonth = YearMonth.of(year, month)
    displayedMonth = yearMonth
    val monthlyRange = CalendarDateRange.MonthlyRange(yearMonth, weekdayView.firstDayOfWeek)
    // For example, a dayCount of 35 gives 35 / 7 = 5.0, so 5 rows; 36 gives about 5.14, which
    // rounds up to 6.
    shownWeekCount = ceil((monthlyRange.dayCount / DAYS_PER_WEEK.toFloat())).toInt()

    (0 until MAX_WEEKS_PER_MONTH).forEach { weekIndex ->
      val visibility = if (weekIndex < shownWeekCount) VISIBLE else GONE
      weekViews[weekIndex]?.visibility = visibility
    }

    // Clearing first keeps positions from the previous month from pointing at reused cells.
    dayCellMap.clear()

    // The n-th day in the range is paired with the n-th grid cell, in row-major order.
    val dayCells = monthlyRange.daysRange.mapIndexed { index, day -> dayViews[index] to day.atStartOfDay() }
    bindCells(dayCells, isLunar)
  }

  fun setOnDateClickListener(dateClickListener: DateClickListener?) {
    this.dateClickListener = dateClickListener
  }

  private fun notifyDateClick(monthView: CalendarDayView?, year: Int, month:Int , day:Int, view:View) {
    dateClickListener?.onDateClick( monthView, year, month, day)
  }

  fun updateLunar(isLunar: Boolean) {
    // Negative keys are skipped.
    dayCellMap.keyIterator().forEach { position ->
      if (position < 0) return@forEach
      val cell = dayCellMap[position]
      cell?.setIsLunar(isLunar)
    }
  }

  fun updateSelectDate(datePosition: Int) {
    // Unlike selectDate, this clears every mapped cell and has no early return, so it also resets
    // a selection made elsewhere.
    dayCellMap.keyIterator().forEach { position ->
      if (position < 0) return@forEach
      val cell = dayCellMap[position]
      cell?.isSelected = false
    }
    if (dayCellMap.indexOfKey(datePosition) >= 0) {
      dayCellMap[datePosition]?.isSelected = true
    }
    selectDatePosition = datePosition
  }

  companion object {
    private const val DAYS_PER_WEEK = 7
    private const val MAX_WEEKS_PER_MONTH = 6
    /**
     * 6 rows * 7 days = 42 cells, the capacity of dayViews and dayCellMap.
     */
    private const val MAX_CELLS_PER_MONTH = MAX_WEEKS_PER_MONTH * DAYS_PER_WEEK
  }


  /**
   * Gets the clicked cell and its year, month and day.
   */
  fun interface DateClickListener {
    fun onDateClick(selectedDayView: CalendarDayView?, year: Int, month: Int, day: Int)
  }
}
