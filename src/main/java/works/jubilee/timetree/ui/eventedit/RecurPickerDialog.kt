/*
 * Provides a dialog for building a recurrence rule (an `RRule`) for an event that starts at
 * `startAt`, choosing daily, weekly, monthly or yearly repetition with an optional interval,
 * weekdays, monthly mode and end date. The constructor inflates the layout, registers the end-date
 * result listener, sets up the frequency selector, weekday selector and interval field, and then
 * loads the given rule through `setRRule`. Every user action writes into the shared mutable
 * `rrule` and into per-frequency caches (`untilMap`, `dailyInterval`, `weeklyInterval`,
 * `weekByDay`, `monthByDay`, `byMonthDay`), then calls `refreshUi`, which redraws every view from
 * that state. Switching frequency clears the rule's frequency-specific fields and restores them
 * from the caches, so earlier choices come back when the user returns to a frequency.
 */
package works.jubilee.timetree.ui.eventedit

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.res.DimenResources
import app.res.ThemeColorResources
import app.resources3.DrawableIds
import app.resources4.StringResources
import app.rrule.RRules
import designsystem.compatDrawable
import designsystem.obtainThemeColor
import com.google.ical.values.DateValue
import com.google.ical.values.Frequency
import com.google.ical.values.RRule
import com.google.ical.values.WeekdayNum
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.databinding.BaseRecurSettingBinding
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.ui.common.DatePickerDialogFragment
import works.jubilee.timetree.ui.common.SelectionLayout
import works.jubilee.timetree.util.ColorUtils
import works.jubilee.timetree.util.DateTimeUtils
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.weekdayNum
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/**
 * `firstDayOfWeek` uses 1 = Monday through 7 = Sunday, the numbering of `Weekday.dayOfWeek`; any
 * other value makes `Weekday.get` throw in `setupWeekdaySelector`.
 */
class RecurPickerDialog(activity: FragmentActivity, private val startAt: Long, private val firstDayOfWeek: Int, rrule: RRule?, private val timeZone: DateTimeZone) : BaseDialog(activity) {

    private val binding: BaseRecurSettingBinding
    private val fragmentManager = activity.supportFragmentManager
    /**
     * Holds the end date per frequency. Defaults from `initUntilDefault`, dates from a loaded rule
     * and picked dates all land here. `refreshUi` and `showUntilDatePicker` read it with `!!`, so
     * the current frequency must have an entry before they run.
     */
    private val untilMap = mutableMapOf<Frequency, DateValue>()
    /**
     * Interval caches start at 2. They feed the visible field even while the interval is off, and
     * reach `rrule.interval` only while `isIntervalEnabled` is true.
     */
    private var dailyInterval: Int = 2
    private var weeklyInterval: Int = 2
    /**
     * Maps a weekday-selector position to its `Weekday`; position 0 is the first day of the week.
     */
    private val weekdayInfoMap = SparseArray<Weekday>()
    private var rrule: RRule
    var isRecurEnabled: Boolean = false
        private set
    /**
     * Cached by-day and by-month-day choices; `byMonthDay` is assigned in `setRRule`, which `init`
     * calls before anything reads it.
     */
    private var weekByDay: MutableList<WeekdayNum>? = null
    private var monthByDay: MutableList<WeekdayNum>? = null
    private lateinit var byMonthDay: IntArray
    var isIntervalEnabled: Boolean = false
        private set

    /**
     * Turning the interval on copies the cached value for DAILY or WEEKLY into the rule. Turning
     * it off stores 0, which the rest of the dialog treats as "no interval". During construction
     * `isRecurEnabled` is still false, so the `refreshUi` call here returns early without touching
     * `weekByDay` or `untilMap`.
     */
    fun setIsIntervalEnabled(enabled: Boolean) {
        isIntervalEnabled = enabled
        when (enabled) {
            true -> when (rrule.freq) {
                Frequency.DAILY -> rrule.interval = dailyInterval
                Frequency.WEEKLY -> rrule.interval = weeklyInterval
                else -> {
                    // NOP
                }
            }
            else -> {
                rrule.interval = 0
                binding.intervalNum.clearFocus()
            }
        }
        refreshUi()
    }

    /**
     * Once set by `showMoreSetting` it is never reset, so the advanced section stays open.
     */
    private var moreSettingExpanded: Boolean = false

    init {
        // Gives the inflated layout a reference to this dialog through its `dialog` variable.
        binding = DataBindingUtil.inflate<BaseRecurSettingBinding>(LayoutInflater.from(context), LayoutIds.dialog_recur_picker, contents, true).also { binding ->
            binding.dialog = this
        }
        // Ensures `rrule` is initialised before the setup calls read it; `setRRule` replaces it
        // when a non-null rule is passed.
        this.rrule = RRules.create()
        isRecurEnabled = false
        // Receives the result of the `DatePickerDialogFragment` opened in `showUntilDatePicker`,
        // matched by request key and tied to the activity's lifecycle.
        fragmentManager.setFragmentResultListener(REQUEST_KEY_UNTIL_DATE, activity) { requestKey, bundle -> onUntilDatePicked(requestKey, bundle) }
        setupFreqSelector()
        setupWeekdaySelector()
        setupIntervalInput()
        setRRule(rrule)

        // With no incoming rule, menu position 1 (`FREQ_INDEX_WEEKLY`) is selected in the
        // frequency selector.
        if (!this.isRecurEnabled) {
            binding.freqSelector.setSelected(1, true)
        }
    }

    /**
     * Stores the picked year, month and day as the end date for the current frequency. It then
     * switches the end date on, which copies the date into the rule and clears the count.
     */
    private fun onUntilDatePicked(requestKey: String, data: Bundle) {
        val d = RRules.dateValue(
            data.getInt("year"),
            data.getInt("month"),
            data.getInt("day")
        )
        untilMap[rrule.freq] = d
        setUntilEnabled(true)
    }

    /**
     * Clears only the frequency-specific parts; `freq` and `until` survive, and `onFreqSelected`
     * relies on the latter.
     */
    private fun resetRRule() {
        rrule.byDay = mutableListOf()
        rrule.byMonthDay = intArrayOf()
        rrule.interval = 0
    }

    private fun setupFreqSelector() {
        val freqSelector = binding.freqSelector
        val textColorSecondary = context.obtainThemeColor(ThemeColorResources.textColorSecondary)
        val textColorLight = context.obtainThemeColor(ThemeColorResources.textColorLight)
        // Menu labels follow `FREQ_MENUS`, so list positions match the `FREQ_INDEX_*` constants.
        freqSelector.setAdapter(object : SelectionLayout.MenuAdapter(context, FREQ_MENUS, textColorSecondary, textColorLight) {
            override fun getVerticalPadding(): Int {
                return context.resources.getDimensionPixelSize(DimenResources.space_16dp)
            }
        })
        binding.freqSelector.setCanMultiSelect(false)
        // Single selection with toggling: tapping the selected item again unchecks it, which
        // `onFreqSelected` turns into "no recurrence".
        binding.freqSelector.setCanToggle(true)
        binding.freqSelector.setDrawBorder(false)
        binding.freqSelector.setDrawRectBorder(false)
        binding.freqSelector.setOnMenuSelectedListener { index, checked ->
            onFreqSelected(index, checked)
        }
    }

    /**
     * `checked` is the selector's state after the tap. The rule is reset, then rebuilt from the
     * caches for the chosen frequency.
     */
    private fun onFreqSelected(index: Int, checked: BooleanArray) {
        resetRRule()
        if (checked[index]) {
            isRecurEnabled = true
            when (index) {
                FREQ_INDEX_DAILY -> {
                    rrule.freq = Frequency.DAILY
                    if (this.isIntervalEnabled) {
                        rrule.interval = dailyInterval
                    }
                }
                FREQ_INDEX_WEEKLY -> {
                    // The week start is the weekday at selector position 0, i.e. `firstDayOfWeek`.
                    rrule.wkSt = requireNotNull(weekdayInfoMap[0]).icalWeekday
                    rrule.freq = Frequency.WEEKLY
                    rrule.byDay = weekByDay
                    if (this.isIntervalEnabled) {
                        rrule.interval = weeklyInterval
                    }
                }
                FREQ_INDEX_MONTHLY -> {
                    // Both monthly caches are restored; the other paths through `setRRule` and the
                    // select methods keep one of them empty.
                    rrule.byDay = monthByDay
                    rrule.byMonthDay = byMonthDay
                    rrule.freq = Frequency.MONTHLY
                }
                FREQ_INDEX_YEARLY -> {
                    rrule.freq = Frequency.YEARLY
                }
            }
            // Makes sure the new frequency has an end date. The rule keeps an end date only if one
            // was already on, and it is swapped for the new frequency's entry. Example: switching
            // from daily with an end date to weekly, never set before, gives an end 3 months after
            // the start.
            initUntilDefault()
            if (rrule.until != null) {
                rrule.until = untilMap[rrule.freq]
            }
        } else {
            isRecurEnabled = false
        }
        refreshUi()
    }

    private fun setupIntervalInput() {
        setIsIntervalEnabled(false)
        binding.intervalNum.setOnTouchListener { view, motionEvent -> onIntervalTouch(view, motionEvent) }
        binding.intervalNum.addTextChangedListener(object : TextWatcher {

            // Normalises the text to plain digits. "a1b2" becomes "12" with the cursor at the end,
            // and "007" becomes "7". Empty text gives -1 and is replaced by a selected "0", so the
            // next digit overwrites it. Each `setText` re-enters this method, but the second pass
            // finds the text already formatted and stops.
            override fun afterTextChanged(editable: Editable) {
                val numText = editable.toString()
                // Keep only the digits; -1 when nothing is left
                val builder = StringBuilder()
                for (i in 0 until numText.length) {
                    val digit = numText[i]
                    if (Character.isDigit(digit)) {
                        builder.append(digit)
                    }
                }
                var num = builder.toString().let { if (it.isEmpty()) -1 else it.toInt() }.coerceAtLeast(-1)
                val formattedNumText = num.toString()

                if (formattedNumText != numText) {
                    if (num >= 0) {
                        binding.intervalNum.setText(formattedNumText)
                        binding.intervalNum.setSelection(formattedNumText.length)
                    } else {
                        binding.intervalNum.setText("0")
                        num = 0
                        binding.intervalNum.setSelection(0, 1)
                    }
                }
                // OK stays disabled while the value is 0, whether or not the interval option is
                // on.
                positiveButton.isEnabled = num > 0
                // The typed value is cached for DAILY and WEEKLY only; other frequencies keep no
                // interval.
                when (rrule.freq) {
                    Frequency.DAILY -> dailyInterval = num
                    Frequency.WEEKLY -> weeklyInterval = num
                    else -> {
                        // NOP
                    }
                }
                if (this@RecurPickerDialog.isIntervalEnabled) {
                    rrule.interval = num
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
        })
    }

    /**
     * Lifting a finger on the field turns the interval on. Returning false leaves normal touch
     * handling (focus, cursor) to the field.
     */
    private fun onIntervalTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.actionMasked == MotionEvent.ACTION_UP) {
            setIsIntervalEnabled(true)
        }
        return false
    }

    /**
     * Default end dates from the start: daily +30 days, weekly +3 months, monthly +1 year, yearly
     * +5 years, any other frequency the start day itself. The default is stored only when no entry
     * exists, so loaded or picked dates are kept. `Calendar.MONTH` is zero-based, hence the +1.
     */
    private fun initUntilDefault() {
        val calendar = DateTimeUtils.getCalendarInstance(startAt)
        when (rrule.freq) {
            Frequency.DAILY -> {
                calendar.add(Calendar.DAY_OF_YEAR, 30)
            }
            Frequency.WEEKLY -> {
                calendar.add(Calendar.MONTH, 3)
            }
            Frequency.MONTHLY -> {
                calendar.add(Calendar.YEAR, 1)
            }
            Frequency.YEARLY -> {
                calendar.add(Calendar.YEAR, 5)
            }
            else -> {
                // NOP
            }
        }
        if (!untilMap.containsKey(rrule.freq)) {
            val d = RRules.dateValue(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar[Calendar.DAY_OF_MONTH])
            untilMap[rrule.freq] = d
        }
    }

    /**
     * Walks seven days from `firstDayOfWeek`, wrapping 7 back to 1. With 1 the positions are
     * MON..SUN; with 7 they are SUN, MON..SAT.
     */
    private fun setupWeekdaySelector() {
        var weekday = firstDayOfWeek
        for (i in Weekday.entries.indices) {
            val weekdayInfo = Weekday.get(weekday)
            weekdayInfoMap.put(i, weekdayInfo)
            if (weekday == 7) {
                weekday = 1
            } else {
                weekday++
            }
        }
        // threeten's `DayOfWeek.of` also numbers Monday as 1 and Sunday as 7.
        binding.weekdaySelector.setFirstDayOfWeek(org.threeten.bp.DayOfWeek.of(firstDayOfWeek))
        binding.weekdaySelector.init()
        binding.weekdaySelector.setOnMenuSelectedListener { index, checked -> onWeekdaySelected(index, checked) }
    }

    /**
     * Rebuilds the list from every checked position. Ordinal 0 in `WeekdayNum` means every such
     * weekday. The list reaches the rule only for WEEKLY and is otherwise kept for later.
     */
    private fun onWeekdaySelected(index: Int, checked: BooleanArray) {
        weekByDay = ArrayList()
        for (menuIndex in checked.indices) {
            if (checked[menuIndex]) {
                val weekdayInfo = weekdayInfoMap[menuIndex]
                weekByDay?.add(WeekdayNum(0, weekdayInfo!!.icalWeekday))
            }
        }
        if (rrule.freq == Frequency.WEEKLY) {
            rrule.byDay = weekByDay
        }
        refreshUi()
    }

    /**
     * True when the interval is on, by-day entries exist (weekly days or monthly by weekday), or
     * an end date is set; any of these keeps the advanced section open.
     */
    private fun hasAdvancedSettings(): Boolean {
        return this.isIntervalEnabled || rrule.byDay.size > 0 || rrule.until != null
    }

    /**
     * Turning the end date on uses the current frequency's stored date and sets the count to 0, so
     * the rule ends by date, not by count.
     */
    private fun setUntilEnabled(isEnabled: Boolean) {
        binding.untilCheck.isChecked = isEnabled
        binding.untilCheckText.isSelected = isEnabled
        if (isEnabled) {
            rrule.until = untilMap[rrule.freq]
            rrule.setCount(0)
        } else {
            rrule.until = null
        }
        refreshUi()
    }

    /**
     * Of these four sections, only the listed ones are shown; the rest are set to GONE.
     */
    private fun showOnlyViews(showViews: Array<View>) {
        for (view in arrayOf(binding.intervalSetting, binding.monthDaySetting, binding.monthWeekdaySetting, binding.weekdaySelector)) {
            val visibility = when {
                showViews.contains(view) -> View.VISIBLE
                else -> View.GONE
            }
            view.visibility = visibility
        }
    }

    /**
     * Writing the text runs the text watcher, which stores the value in the cache and, while the
     * interval is on, in `rrule.interval`. The field is highlighted only while the interval is on.
     */
    private fun showIntervalValue(num: Int) {
        val text = num.toString()
        val oldIsNumEnabled = this.isIntervalEnabled
        binding.intervalNum.setText(text)
        binding.intervalNum.isSelected = oldIsNumEnabled
        binding.intervalText.isSelected = oldIsNumEnabled
    }

    /**
     * Redraws every view from `rrule` and the caches. With recurrence on, it needs a non-null
     * `weekByDay` and an `untilMap` entry for the current frequency.
     */
    private fun refreshUi() {
        if (!this.isRecurEnabled) {
            binding.freqSelector.clearSelected()
            binding.moreButton.visibility = View.GONE
            binding.moreContainer.visibility = View.GONE
            binding.information.text = context.getString(StringResources.recur_label_none)
            return
        }
        // The summary takes its weekdays from the caches: the weekly list for WEEKLY, the monthly
        // list otherwise.
        val byday = when (rrule.freq) {
            Frequency.WEEKLY -> weekByDay
            else -> monthByDay
        }
        binding.information.text = RecurrenceUtils.formatDisplayText(
            context,
            rrule.freq,
            rrule.interval,
            byday,
            rrule.byMonthDay,
            startAt,
            timeZone,
            rrule.until,
            true
        )
        if (moreSettingExpanded || hasAdvancedSettings()) {
            binding.moreButton.visibility = View.GONE
            binding.moreContainer.visibility = View.VISIBLE
        } else {
            binding.moreButton.visibility = View.VISIBLE
            binding.moreContainer.visibility = View.GONE
        }
        when (rrule.freq) {
            Frequency.DAILY -> {
                binding.freqSelector.setSelected(FREQ_INDEX_DAILY, true)
                showOnlyViews(arrayOf(binding.intervalSetting))
                binding.intervalText.text = context.getString(StringResources.recur_interval_day)
                showIntervalValue(dailyInterval)
            }
            Frequency.WEEKLY -> {
                binding.freqSelector.setSelected(FREQ_INDEX_WEEKLY, true)
                showOnlyViews(arrayOf(binding.intervalSetting, binding.weekdaySelector))
                binding.intervalText.text = context.getString(StringResources.recur_interval_week)
                showIntervalValue(weeklyInterval)
            }
            Frequency.MONTHLY -> {
                binding.freqSelector.setSelected(FREQ_INDEX_MONTHLY, true)
                showOnlyViews(arrayOf(binding.monthDaySetting, binding.monthWeekdaySetting))
            }
            Frequency.YEARLY -> {
                binding.freqSelector.setSelected(FREQ_INDEX_YEARLY, true)
                showOnlyViews(arrayOf())
            }
            else -> {
                // NOP
            }
        }
        // Maps each stored weekday back to its selector position through `weekdayInfoMap` and
        // checks it.
        for (day in weekByDay!!) {
            val weekdayNum = day.wday
            val weekdayInfo = Weekday.get(weekdayNum)
            val index = weekdayInfoMap.indexOfValue(weekdayInfo)
            val key = weekdayInfoMap.keyAt(index)
            binding.weekdaySelector.setSelected(key, true)
        }
        if (rrule.until == null) {
            binding.untilCheck.isChecked = false
            binding.untilDate.isSelected = false
            binding.untilCheckText.isSelected = false
            binding.untilDateText.isSelected = false
        } else {
            binding.untilCheck.isChecked = true
            binding.untilDate.isSelected = true
            binding.untilCheckText.isSelected = true
            binding.untilDateText.isSelected = true
        }
        val until = untilMap[rrule.freq]!!
        // Builds UTC midnight of the stored date only to format it; `DateValue` months are
        // 1-based, as Joda's `withDate` expects.
        val untilStart = DateTime(DateTimeZone.UTC).withDate(until.year(), until.month(), until.day()).withTimeAtStartOfDay()
        binding.untilDate.text = DateTimeUtils.formatShortDate(context, untilStart.millis)
        binding.monthDayText.text =context.getString(
            StringResources.recur_month_day_format,
            DateTimeUtils.formatDay(startAt, timeZone)
        )
        binding.monthWeekdayText.text =  context.getString(StringResources.recur_month_weekday_format,
            RecurrenceUtils.formatByDayForMonthly(
                context,
                startAt,
                timeZone
            )
        )
        // A non-empty by-day list means "by weekday", otherwise "by day of month".
        if (rrule.byDay.size > 0) {
            binding.monthDayCheck.isChecked = false
            binding.monthWeekdayCheck.isChecked = true
        } else {
            binding.monthDayCheck.isChecked = true
            binding.monthWeekdayCheck.isChecked = false
        }
    }

    /**
     * A null rule keeps the current `rrule` but marks recurrence off with no weekdays. A non-null
     * rule is adopted as the same object, and its end date is recorded for its frequency.
     */
    fun setRRule(rrule: RRule?) {
        isRecurEnabled = false
        weekByDay = ArrayList()

        rrule?.also {
            isRecurEnabled = true
            this.rrule = it
            if (this.rrule.until != null) {
                untilMap[this.rrule.freq] = this.rrule.until
            }
            weekByDay = this.rrule.byDay
        }

        // Fills the monthly caches. An explicit day-of-month list wins, then a monthly by-day
        // list; otherwise it defaults to the start's day of month. Example: a start on the 15th
        // gives `[15]`.
        if (this.rrule.byMonthDay.isNotEmpty()) {
            byMonthDay = this.rrule.byMonthDay
            monthByDay = ArrayList()
        } else if (this.rrule.byDay.size > 0 && this.rrule.freq == Frequency.MONTHLY) {
            byMonthDay = IntArray(0)
            monthByDay = this.rrule.byDay
        } else {
            byMonthDay = intArrayOf(DateTimeUtils.getDayOfMonth(startAt, timeZone))
            monthByDay = ArrayList()
        }

        // A loaded end date already sits in `untilMap`, and then the advanced section is opened.
        if (!untilMap.containsKey(this.rrule.freq)) {
            initUntilDefault()
        } else {
            showMoreSetting()
        }
        // An interval of 0 means unset, so the cache falls back to 2 and the option stays off.
        // Example: weekly with interval 3 gives `weeklyInterval` 3 and `dailyInterval` 2.
        var interval = this.rrule.interval
        if (interval == 0) {
            interval = 2
        } else {
            setIsIntervalEnabled(true)
        }
        // These caches are set after `setIsIntervalEnabled` has run. The final `refreshUi` writes
        // the cached value into the field, and the text watcher copies it into `rrule.interval`
        // while the interval is on.
        when (this.rrule.freq) {
            Frequency.DAILY -> {
                dailyInterval = interval
                weeklyInterval = 2
            }
            Frequency.WEEKLY -> {
                dailyInterval = 2
                weeklyInterval = interval
            }
            else -> {
                // NOP
            }
        }
        if ((this.rrule.freq == Frequency.DAILY || this.rrule.freq == Frequency.WEEKLY)&& this.rrule.interval > 0) {
            binding.intervalNum.isSelected = true
        }
        refreshUi()
    }

    /**
     * Returns the live object that the dialog keeps editing.
     */
    fun getRRule(): RRule {
        return rrule
    }

    /**
     * Syncs the rule's end date with the checkbox's current state.
     */
    fun setUntilSetting() {
        setUntilEnabled(binding.untilCheck.isChecked)
    }

    fun showMoreSetting() {
        moreSettingExpanded = true
        refreshUi()
    }

    /**
     * Opens the picker at the stored end date. The lower bound is the start's local date at
     * midnight, converted to UTC millis via `withZoneRetainFields`. The result comes back through
     * the listener registered in `init`.
     */
    fun showUntilDatePicker() {
        val until = untilMap[rrule.freq]!!
        val year = until.year()
        val month = until.month()
        val day = until.day()
        val todayStartTime = DateTime(startAt, timeZone).withZoneRetainFields(DateTimeZone.UTC).withTimeAtStartOfDay().millis
        DatePickerDialogFragment.newInstance(REQUEST_KEY_UNTIL_DATE, year, month, day, todayStartTime, 4102531199999L).show(fragmentManager, "untilPicker")
    }

    /**
     * Monthly by day of month of the start, in `timeZone`, with by-day cleared. Example: a start
     * on the 31st gives `[31]`.
     */
    fun selectMonthDay() {
        binding.monthDayCheck.isChecked = true
        binding.monthDayText.isSelected = true
        binding.monthWeekdayCheck.isChecked = false
        binding.monthWeekdayText.isSelected = false
        monthByDay = ArrayList()
        rrule.byDay = monthByDay
        byMonthDay = intArrayOf(DateTimeUtils.getDayOfMonth(startAt, timeZone))
        rrule.byMonthDay = byMonthDay
        refreshUi()
    }

    /**
     * Monthly by the start's weekday position. Local fields are moved to UTC so the weekday
     * reflects the start's date in `timeZone`.
     */
    fun selectMonthWeekday() {
        binding.monthDayCheck.isChecked = false
        binding.monthDayText.isSelected = false
        binding.monthWeekdayCheck.isChecked = true
        binding.monthWeekdayText.isSelected = true
        monthByDay = ArrayList()
        val dt = DateTime(this@RecurPickerDialog.startAt, this.timeZone).withZoneRetainFields(DateTimeZone.UTC)
        monthByDay?.add(dt.weekdayNum)
        rrule.byDay = monthByDay
        byMonthDay = IntArray(0)
        rrule.byMonthDay = IntArray(0)
        refreshUi()
    }

    /**
     * When turned on, the whole field text is selected so typing replaces it.
     */
    fun toggleIntervalSetting() {
        setIsIntervalEnabled(!this.isIntervalEnabled)
        if (this.isIntervalEnabled) {
            binding.intervalNum.setSelection(0, binding.intervalNum.length())
        }
    }

    fun toggleUntilSetting() {
        setUntilEnabled(!binding.untilCheck.isChecked)
    }

    /**
     * Tints the controls with `color`. The interval field and date box draw an empty box normally
     * and a color-filled rounded rectangle when selected. Labels switch from secondary text color
     * to `color` when selected, while the interval and date text switch to `textColorLight`.
     */
    override fun setBaseColor(color: Int) {
        super.setBaseColor(color)

        binding.freqSelector.setBaseColor(color)
        binding.moreIcon.setTextColor(color)
        binding.moreText.setTextColor(color)
        binding.untilCheck.setBaseColor(color)
        binding.weekdaySelector.setBaseColor(color)
        binding.monthDayCheck.setBaseColor(color)
        binding.monthWeekdayCheck.setBaseColor(color)

        val idleBackground = context.compatDrawable(DrawableIds.empty_box)
        val selectedBackground = context.compatDrawable(DrawableIds.round_rect_solid_2dp)
        selectedBackground.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val backgroundSelector = StateListDrawable()
        // A negative state id matches "not selected".
        backgroundSelector.addState(intArrayOf(-android.R.attr.state_selected), idleBackground)
        backgroundSelector.addState(intArrayOf(android.R.attr.state_selected), selectedBackground)
        binding.intervalNum.background = backgroundSelector

        val idleDateBoxBackground = context.compatDrawable(DrawableIds.empty_box)
        val selectedDateBoxBackground = context.compatDrawable(DrawableIds.round_rect_solid_2dp)
        selectedDateBoxBackground.colorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        val dateBoxBackgroundSelector = ColorUtils.getSelectStateListDrawable(idleDateBoxBackground, selectedDateBoxBackground)
        binding.untilDate.background = dateBoxBackgroundSelector

        val label = arrayOf(binding.untilCheckText, binding.untilDateText, binding.monthDayText,
            binding.monthWeekdayText, binding.intervalText
        )
        for (v in label) {
            val textColor = ColorUtils.getSelectColorStateList(context, context.obtainThemeColor(ThemeColorResources.textColorSecondary), color)
            v.setTextColor(textColor)
        }

        val colorChangableText = arrayOf(binding.intervalNum, binding.untilDate)
        for (v in colorChangableText) {
            val textColor = ColorUtils.getSelectColorStateList(context, context.obtainThemeColor(ThemeColorResources.textColorSecondary), context.obtainThemeColor(ThemeColorResources.textColorLight))
            v.setTextColor(textColor)
        }
    }

    /**
     * `dayOfWeek` uses 1 = Monday through 7 = Sunday. `get(icalWeekday)` matches by identity and
     * returns null on no match. `get(Int)` throws for values outside 1..7.
     */
    enum class Weekday(val dayOfWeek: Int, val icalWeekday: com.google.ical.values.Weekday) {
        SUN(7, com.google.ical.values.Weekday.SU),
        MON(1, com.google.ical.values.Weekday.MO),
        TUE(2, com.google.ical.values.Weekday.TU),
        WED(3, com.google.ical.values.Weekday.WE),
        THU(4, com.google.ical.values.Weekday.TH),
        FRI(5, com.google.ical.values.Weekday.FR),
        SAT(6, com.google.ical.values.Weekday.SA);

        companion object {
            operator fun get(weekday: com.google.ical.values.Weekday): Weekday? {
                for (weekdayInfo in entries) {
                    if (weekday === weekdayInfo.icalWeekday) {
                        return weekdayInfo
                    }
                }
                return null
            }

            @JvmStatic
            operator fun get(dayOfWeek: Int): Weekday {
                for (weekdayInfo in entries) {
                    if (dayOfWeek == weekdayInfo.dayOfWeek) {
                        return weekdayInfo
                    }
                }
                throw IllegalArgumentException("invalid arguments specified. $dayOfWeek")
            }
        }

    }

    companion object {
        private const val REQUEST_KEY_UNTIL_DATE = "recur_picker_dialog_until_date"

        /**
         * Positions in `FREQ_MENUS` and the frequency selector.
         */
        private const val FREQ_INDEX_DAILY = 0
        private const val FREQ_INDEX_WEEKLY = 1
        private const val FREQ_INDEX_MONTHLY = 2
        private const val FREQ_INDEX_YEARLY = 3

        private val FREQ_MENUS = intArrayOf(StringResources.every_day, StringResources.every_week, StringResources.every_month, StringResources.every_year)
    }
}
