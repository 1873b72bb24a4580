/*
 * Shows a month-paging date picker for one calendar, with a year-month header, an all-day chip and
 * an optional lunar chip. The owner calls init first, which stores the calendar ids and flags,
 * wires the pager to a lazily built EventMonthlyCalendarAdapter and jumps to the selected month.
 * Date taps come back from the adapter into onDateSelected, which either updates the selection and
 * tells the date listener or, for the day already selected, asks the option listener for the next
 * picker. The chips never change state themselves: they report the flipped value, and the owner
 * applies it through setIsAllday or setIsLunar, which redraw through updateView.
 */
package works.jubilee.timetree.ui.event

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.databinding.ViewEventMonthlyCalendarBinding
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * Event date picker.
 */
class EventMonthlyCalendarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : BaseEventMonthlyCalendarView(context, attrs, defStyleAttr, defStyleRes) {
    
    /**
     * The init block reads this, so the layout is inflated into this view during construction.
     */
    private val binding: ViewEventMonthlyCalendarBinding by lazy {
        ViewEventMonthlyCalendarBinding.inflate(LayoutInflater.from(context), this)
    }

    /**
     * Built on first access from the field values at that moment; init sets them before setupPager
     * touches it, and later changes to calendarId or localCalendarId never reach it.
     */
    private val adapter: EventMonthlyCalendarAdapter by lazy {
        EventMonthlyCalendarAdapter(context, selectedDate, calendarId, localCalendarId, baseColor, isLunar)
    }

    /**
     * viewDate is the month named in the header, which can differ from selectedDate while the user
     * pages.
     */
    private var selectedDate = DateTime(DateTimeZone.UTC)
    private var viewDate = DateTime(DateTimeZone.UTC)

    private var calendarId: Long = -1
    private var localCalendarId: Long = -1
    private var isAllday: Boolean = false
    private var enableLunar: Boolean = false
    private var isLunar: Boolean = false
    private var baseColor: Int = 0

    private var optionClickListener: OnOptionClickListener? = null
    private var dateClickListener: OnDateClickListener? = null

    init {
        orientation = VERTICAL
        setWillNotDraw(false)

        binding.date.setOnClickListener { moveToToday() }
        binding.alldayContainer.setOnClickListener { requestAlldayToggle() }
        binding.lunarContainer.setOnClickListener { requestLunarToggle() }
    }

    /**
     * Called when the 'All-day' button has been clicked.
     */
    private fun requestAlldayToggle() {
        // Reports the flipped all-day value without storing it; isAllday changes only when
        // setIsAllday is called.
        optionClickListener?.onOptionClick(!isAllday, isLunar, false)
    }

    /**
     * Moves current viewing date to today.
     */
    private fun moveToToday() {
        // The header is not refreshed here but by the pager's onPageSelected callback.
        viewDate = DateTime(System.currentTimeMillis(), DateTimeZone.UTC)
        binding.calMonthlyPager.currentItem = TimeTreeDateUtils.getMonthPosition(viewDate.millis)
    }

    private fun setupPager() {
        with(adapter) {
            setOnDateClickListener { _, year, month, day ->
                onDateSelected(year, month, day)
            }
        }
        binding.calMonthlyPager.adapter = adapter
        // Clearing first keeps a repeated init from stacking page listeners.
        binding.calMonthlyPager.clearOnPageChangeListeners()
        binding.calMonthlyPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageSelected(position: Int) {
                adapter.updateViewForSelectDate(position)
                // A page change moves the header to that page's month and leaves selectedDate as
                // it is.
                viewDate = DateTime(TimeTreeDateUtils.getMillisByMonthPosition(position), DateTimeZone.UTC)
                updateView()
            }
        })
        binding.calMonthlyPager.currentItem = TimeTreeDateUtils.getMonthPosition(selectedDate.millis)
    }

    private fun onDateSelected(year: Int, month: Int, day: Int) {
        // Tapping the day that is already selected reports unchanged flags with nextPicker set to
        // true instead of reselecting.
        if (selectedDate.year == year && selectedDate.monthOfYear == month && selectedDate.dayOfMonth == day) {
            optionClickListener?.onOptionClick(isAllday, isLunar, true)
        } else {
            // Keeps the old hour and minute and zeroes the seconds, so a selection at 10:30:45
            // becomes 10:30:00 on the tapped day.
            selectedDate = DateTime(DateTimeZone.UTC).withDate(year, month, day)
                    .withTime(selectedDate.hourOfDay, selectedDate.minuteOfHour, 0, 0)
            viewDate = DateTime(DateTimeZone.UTC).withDate(year, month, day)
            adapter.setSelectedDate(selectedDate)
            dateClickListener?.onDateClick(year, month, day)
        }
    }

    /**
     * Called when the 'Lunar' button has been clicked.
     */
    private fun requestLunarToggle() {
        // Like requestAlldayToggle, but here the lunar value is flipped in the report.
        optionClickListener?.onOptionClick(isAllday, !isLunar, false)
    }

    fun init(calendarId: Long, localCalendarId: Long, isAllday: Boolean, enableLunar: Boolean, isLunar: Boolean, selectedDate: DateTime) {
        this.calendarId = calendarId
        this.localCalendarId = localCalendarId
        this.isAllday = isAllday
        this.enableLunar = enableLunar
        this.isLunar = isLunar
        this.selectedDate = selectedDate

        setupPager()
        // Matters when the adapter already existed from an earlier call, since its constructor
        // values are not applied again.
        adapter.setIsLunar(this.isLunar)
        binding.calMonthlyPager.currentItem = TimeTreeDateUtils.getMonthPosition(this.selectedDate.millis)
        adapter.setSelectedDate(this.selectedDate)
    }

    fun setBaseColor(color: Int) {
        baseColor = color
        // The adapter only stores the colour, so pages already on screen keep the old one until
        // they are recreated.
        adapter.setBaseColor(baseColor)

        updateView()
    }

    fun setIsAllday(isAllday: Boolean) {
        this.isAllday = isAllday

        updateView()
    }

    fun setIsLunar(isLunar: Boolean) {
        this.isLunar = isLunar
        adapter.setIsLunar(isLunar)

        updateView()
    }

    fun setOnDateClickListener(dateClickListener: OnDateClickListener) {
        this.dateClickListener = dateClickListener
    }

    fun setOnOptionClickListener(optionClickListener: OnOptionClickListener) {
        this.optionClickListener = optionClickListener
    }

    fun setSelectedDate(selectedDate: DateTime) {
        this.selectedDate = selectedDate
        binding.calMonthlyPager.currentItem = TimeTreeDateUtils.getMonthPosition(this.selectedDate.millis)
        adapter.setSelectedDate(this.selectedDate)

        updateView()
    }

    /**
     * Redraws the header text and both chip tints from the current fields; setBaseColor,
     * setIsAllday, setIsLunar and setSelectedDate each end here.
     */
    fun updateView() {
        binding.date.setTextColor(baseColor)
        binding.date.text = TimeTreeDateUtils.formatYearMonthName(context, viewDate.millis)

        if (enableLunar) {
            binding.lunarContainer.visibility = View.VISIBLE
            // SRC_ATOP paints the colour only over the background's opaque pixels, so the chip
            // keeps its shape and fills with baseColor when on or the theme surface colour when
            // off.
            binding.lunarContainer.background.colorFilter = if (isLunar) {
                PorterDuffColorFilter(baseColor, PorterDuff.Mode.SRC_ATOP)
            } else {
                PorterDuffColorFilter(context.obtainThemeColor(ColorResources.colorSurfaceLighter), PorterDuff.Mode.SRC_ATOP)
            }
        } else {
            binding.lunarContainer.visibility = View.GONE
        }
        binding.alldayContainer.background.colorFilter = if (isAllday) {
            android.graphics.PorterDuffColorFilter(baseColor, android.graphics.PorterDuff.Mode.SRC_ATOP)
        } else {
            android.graphics.PorterDuffColorFilter(
                context.obtainThemeColor(ColorResources.colorSurfaceLighter),
                android.graphics.PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * nextPicker is true only when the user taps the day that is already selected.
     */
    fun interface OnOptionClickListener {
        fun onOptionClick(allday: Boolean, lunar: Boolean, nextPicker: Boolean)
    }

    fun interface OnDateClickListener {
        fun onDateClick(year: Int, month: Int, day: Int)
    }
}
