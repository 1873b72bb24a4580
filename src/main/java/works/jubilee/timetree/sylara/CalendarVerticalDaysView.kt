/*
 * Draws a horizontal strip of day-header cells, each showing a weekday label and a day-of-month
 * number, lined up with the columns of a scrolling calendar. The attached ColumnRenderer supplies
 * the visible day range, the column width and each column's x offset. On every layout pass, cells
 * outside that range go back to the view pool, and the visible ones are obtained, measured to
 * column width and one fixed header height, and placed. Colors come from a mutable DisplayConfig.
 * The renderer, the tap callbacks, the config and the memorial days each request a new layout when
 * changed.
 */
package works.jubilee.timetree.sylara

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import designsystem.compatColor
import designsystem.obtainThemeColor
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate
import java.text.DateFormatSymbols
import java.util.Locale
import works.jubilee.timetree.R
import works.jubilee.timetree.core.datetime.EpochDays

public class CalendarVerticalDaysView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = R.attr.verticalDailyStyle,
    defStyleRes: Int = R.style.Widget_App_VerticalDailyView,
) : CalendarVerticalDaysViewBase(context, attrs, defStyleAttr, defStyleRes), CalendarScrollListener {

    private val displayConfig = DisplayConfig(context)
    /**
     * Memorial days only accumulate: setMemorialDays adds to this set and never clears it, and
     * repeated dates collapse into one entry.
     */
    private val memorialDays = mutableSetOf<LocalDate>()

    private val viewPool = ViewPool<DayHeader>(this)

    // Joda day of week (Monday = 1 .. Sunday = 7) to Calendar day of week (Sunday = 1 .. Saturday = 7)
    private val jodaToDateMapping =
        mapOf(1 to 2, 2 to 3, 3 to 4, 4 to 5, 5 to 6, 6 to 7, 7 to 1)

    /**
     * This array is indexed by Calendar day-of-week values 1..7, which is why Joda values pass
     * through jodaToDateMapping first: Joda Sunday 7 becomes 1, Calendar.SUNDAY.
     */
    private val shortWeekdayLabels =
        DateFormatSymbols.getInstance(Locale.getDefault()).shortWeekdays

    /**
     * Lazy because it inflates and measures a throwaway header. It is computed once and shared by
     * onMeasure and layoutDays, so the strip and every cell have the same height.
     */
    private val viewHeight by lazy { measureDayHeaderHeight(context, this) }

    /**
     * dayIndex is an epoch-day count that EpochDays turns into a LocalDate. The pool key is
     * DayHeader(dayIndex), and the lambda binds the pooled view's listeners, texts and colors.
     */
    private fun obtainDayView(dayIndex: Int, now: LocalDate): View {
        val dayHeader = DayHeader(dayIndex)
        return viewPool.getView(dayHeader) { view -> with(view) {
            val dateTime = EpochDays.localDateFromNumDays(dayIndex)
            val today = dateTime.isEqual(now)
            val dayOfWeek = jodaToDateMapping.getValue(dateTime.dayOfWeek)

            val cell = findViewById<View>(R.id.selectable_area)

            if (cell != null) {
                cell.setOnClickListener { onTapDay(this@CalendarVerticalDaysView, dayIndex, it) }
                cell.setOnLongClickListener { onLongTapDay(this@CalendarVerticalDaysView, dayIndex, it) }
                // The cell is clickable only while at least one of onTap or onLongTap is set.
                cell.isEnabled = onLongTap != null || onTap != null
            }

            ViewCompat.requireViewById<TextView>(this, R.id.dayLabel).apply {
                text = shortWeekdayLabels[dayOfWeek]
                setTextColor(
                    when {
                        // Precedence is memorial day, then today, then Saturday (only when
                        // showSaturdayColor is true), then Sunday. For example, a memorial day
                        // that is also today gets memorial colors.
                        memorialDays.contains(dateTime) -> displayConfig.memorialDayLabelColor
                        today -> displayConfig.todayLabelColor
                        displayConfig.showSaturdayColor && dateTime.dayOfWeek == DateTimeConstants.SATURDAY -> displayConfig.saturdayLabelColor
                        dateTime.dayOfWeek == DateTimeConstants.SUNDAY -> displayConfig.sundayLabelColor
                        else -> displayConfig.normalDayLabelColor
                    }
                )
            }
            ViewCompat.requireViewById<TextView>(this, R.id.dayOfMonth).apply {
                // Locale.US keeps the number in ASCII digits whatever the default locale is.
                text = String.format(Locale.US, "%d", dateTime.dayOfMonth)
                backgroundTintList = ColorStateList.valueOf(
                    when {
                        memorialDays.contains(dateTime) -> displayConfig.memorialDayBgColor
                        today -> displayConfig.todayBgColor
                        displayConfig.showSaturdayColor && dateTime.dayOfWeek == DateTimeConstants.SATURDAY -> displayConfig.saturdayBgColor
                        dateTime.dayOfWeek == DateTimeConstants.SUNDAY -> displayConfig.sundayBgColor
                        else -> displayConfig.normalDayBgColor
                    }
                )
                setTextColor( when {
                    memorialDays.contains(dateTime) -> displayConfig.memorialDayDayColor
                    today -> displayConfig.todayDayColor
                    displayConfig.showSaturdayColor && dateTime.dayOfWeek == DateTimeConstants.SATURDAY -> displayConfig.saturdayDayColor
                    dateTime.dayOfWeek == DateTimeConstants.SUNDAY -> displayConfig.sundayDayColor
                    else -> displayConfig.normalDayDayColor
                })
            }
        } }
    }


    private fun onTapDay(view: CalendarVerticalDaysView, index: Int, v: View) {
        // The Boolean returned by onTap is ignored here.
        view.onTap?.invoke((index))
    }

    private fun onLongTapDay(view: CalendarVerticalDaysView, index: Int, v: View): Boolean {
        // Returns false when no long-tap handler is set, so the long press is not consumed.
        return view.onLongTap?.invoke(index) ?: false
    }

    private fun layoutDays() {
        val now = LocalDate.now()
        // Without a renderer, nothing is recycled or placed, and the children keep their previous
        // layout.
        val renderer = this.horizontalRenderer ?: return
        val columnWidth = renderer.columnWidth
        // The range is inclusive at both ends.
        val indices = renderer.firstVisibleDay .. renderer.lastVisibleDay

        // Recycling runs before any views are obtained, so views for days that scrolled out can be
        // reused for newly visible days.
        viewPool.recycleViewsOutsideRange { indices.first <= it.dayIndex && it.dayIndex <= indices.last }

        for (index in indices) {
            val column = obtainDayView(index, now).apply {
                val widthSpec =
                    View.MeasureSpec.makeMeasureSpec(columnWidth.toInt(), View.MeasureSpec.EXACTLY)
                val heightSpec =
                    View.MeasureSpec.makeMeasureSpec(viewHeight, View.MeasureSpec.EXACTLY)
                measure(widthSpec, heightSpec)
            }

            // Places every pooled child at the renderer's x for its day, with its top at 0 and its
            // measured height.
            viewPool.doOnEachChildInRange { child, dayHeader ->
                val startX = renderer.startXForDayIndex(dayHeader.dayIndex)
                child.layout(
                    startX, 0,
                    (startX + columnWidth).toInt(), child.measuredHeight
                )
            }
        }
    }

    private fun measureDayHeaderHeight(context: Context, view: CalendarVerticalDaysView): Int {
        val inflater = LayoutInflater.from(context)
        // Inflated with attachToRoot false, so the header is used only for measuring and never
        // added to this view.
        val v = inflater.inflate(R.layout.calendar_day_header, view, false)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        v.measure(widthSpec, heightSpec)
        return v.measuredHeight
    }

    override var horizontalRenderer: CalendarScrollListener.ColumnRenderer? = null
        set(value) {
            field = value
            requestLayout()
        }

    /**
     * Called through CalendarScrollListener. It requests layout so the visible range and column
     * positions are taken from the renderer again.
     */
    override fun onInvalidated() {
        requestLayout()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        // The given bounds are unused, because positions come entirely from the renderer.
        layoutDays()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height constraint is replaced by the exact header height, and the width
        // spec passes through unchanged.
        val heightSize = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, heightSize)
    }

    public var onTap: ((index: Int) -> Boolean)? = null
        set(value) {
            field = value
            requestLayout()
        }

    public var onLongTap: ((index: Int) -> Boolean)? = null
        set(value) {
            field = value
            requestLayout()
        }

    public fun setDisplayConfig(block: DisplayConfig.() -> Unit) {
        // Mutates the existing config in place, so callers change only the fields they set.
        displayConfig.block()
        requestLayout()
    }

    public fun setMemorialDays(memorialDays: List<LocalDate>) {
        this.memorialDays.addAll(memorialDays)
        requestLayout()
    }

    /**
     * Defaults are resolved from the theme and color resources once, when the config is created.
     * All background colors except today's default to 0.
     */
    public class DisplayConfig(
        context: Context,
        var showSaturdayColor: Boolean = true,
        var todayBgColor: Int = context.obtainThemeColor(R.attr.colorSurfaceInverse),
        var saturdayBgColor: Int = 0,
        var sundayBgColor: Int = 0,
        var memorialDayBgColor: Int = 0,
        var normalDayBgColor: Int = 0,

        var todayDayColor: Int = context.obtainThemeColor(R.attr.textColorPrimaryInverse),
        var saturdayDayColor: Int = context.compatColor(R.color.cal_saturday_text),
        var sundayDayColor: Int = context.compatColor(R.color.text_red),
        var memorialDayDayColor: Int = context.compatColor(R.color.text_red),
        var normalDayDayColor: Int = context.obtainThemeColor(R.attr.textColorPrimary),

        var todayLabelColor: Int = context.obtainThemeColor(R.attr.textColorPrimary),
        var saturdayLabelColor: Int = context.compatColor(R.color.cal_saturday_text),
        var sundayLabelColor: Int = context.compatColor(R.color.text_red),
        var memorialDayLabelColor: Int = context.compatColor(R.color.text_red),
        var normalDayLabelColor: Int = context.obtainThemeColor(R.attr.textColorPrimary),
    )


}
