/*
 * Shows a dialog where the user builds an iCalendar recurrence rule (RRule) for an event that
 * starts at startAt, using a frequency picker, a weekday picker, a repeat-interval field, a
 * monthly by-date or by-weekday choice and an optional end date. One mutable rrule is the model.
 * Shadow fields hold the daily and weekly intervals, the weekly and monthly byDay lists,
 * byMonthDay and an end date per frequency, so switching away from a frequency and back restores
 * the earlier choices. Each user action updates rrule and these fields, then calls refreshUi,
 * which redraws every widget from that state. The end date comes back from a date picker fragment
 * through the fragment result API.
 */
package works.jubilee.timetree.ui.eventedit

import android.annotation.SuppressLint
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
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentResultListener
import com.google.ical.values.DateValue
import com.google.ical.values.Frequency
import com.google.ical.values.RRule
import com.google.ical.values.WeekdayNum
import com.google.ical.values.Weekday as IcalWeekday
import org.threeten.bp.DayOfWeek
import designsystem.compatDrawable
import designsystem.obtainThemeColor
import drawables.R as DrawableR
import java.util.Calendar
import kotlin.jvm.JvmStatic
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import rrule.RRuleFactory
import strings.R
import theme.R as ThemeR
import works.jubilee.timetree.databinding.RecurPickerBinding
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.ui.common.DatePickerDialogFragment
import works.jubilee.timetree.ui.common.SelectionLayout
import works.jubilee.timetree.util.ColorHelper
import works.jubilee.timetree.util.RecurrenceUtils
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.weekdayNum

/**
 * startAt is epoch milliseconds and is read in timeZone. firstDayOfWeek sets the order of the
 * weekday picker. A null rrule opens the dialog with no recurrence.
 */
class RecurrenceSettingView(
    activity: FragmentActivity,
    private val startAt: Long,
    private val firstDayOfWeek: DayOfWeek,
    rrule: RRule?,
    private val timeZone: DateTimeZone
) : BaseDialog(activity) {

    /**
     * Holds one end date per frequency. Entries are only added or overwritten, never removed, so
     * an end date survives switching frequencies and turning the end date off. refreshUi and
     * showUntilDatePicker read the entry for rrule.freq with !!.
     */
    private val untilMap = mutableMapOf<Frequency, DateValue>()
    /**
     * This is kept apart from rrule.interval so that turning the interval off, which writes 0 into
     * the rule, does not lose the number the user typed.
     */
    private var dailyInterval = 2 // 2でintervalNum UIに表示される
    private var weeklyInterval = 2 // 2でintervalNum UIに表示される
    /**
     * Weekly weekday choice. It is copied into rrule.byDay only while the frequency is WEEKLY,
     * because MONTHLY uses byDay differently.
     */
    private var weekByDay: MutableList<WeekdayNum>? = null
    /**
     * Monthly "nth weekday" choice. At most one of this and byMonthDay is non-empty after
     * setRRule, selectMonthDay or selectMonthWeekday.
     */
    private var monthByDay: MutableList<WeekdayNum>? = null
    /**
     * Every branch of setRRule assigns this, and init calls setRRule before the user can pick a
     * frequency.
     */
    private lateinit var byMonthDay: IntArray
    /**
     * Maps a weekday picker index to a Weekday in display order, so index 0 holds firstDayOfWeek.
     */
    private val weekdayInfoMap = SparseArray<Weekday>()
    /**
     * Once set, this stays true, and refreshUi keeps the extra settings open even after all extras
     * are cleared.
     */
    private var moreSettingExpanded = false

    /**
     * Inflated on first use into BaseDialog's contents container and attached to it.
     */
    private val binding by lazy {
        RecurPickerBinding.inflate(LayoutInflater.from(context), contents, true)
    }

    /** 現在セットされている [RRule] 。 未セットの場合は [RRuleFactory.create] の戻り値が割り当てられる。 */
    @get:JvmName("getRRule")
    var rrule = RRuleFactory.create()
        private set

    /** [isRecurEnabled] が `true` の場合、 繰り返し設定を保持する。 */
    var isRecurEnabled = false
        private set

    private val fragmentManager: FragmentManager = activity.supportFragmentManager

    /**
     * Turning the interval on copies the stored daily or weekly number into rrule. Turning it off
     * writes 0, which setRRule also reads as "no interval". While isRecurEnabled is still false
     * during init, the refreshUi call here returns at its first check.
     */
    var isIntervalEnabled: Boolean = false
        @JvmName("setIsIntervalEnabled")
        set(value) {
            field = value
            if (value) {
                when (rrule.freq) {
                    Frequency.DAILY -> rrule.setInterval(dailyInterval)
                    Frequency.WEEKLY -> rrule.setInterval(weeklyInterval)
                    else -> {
                        // 何もしない
                    }
                }
            } else {
                rrule.setInterval(0)
                binding.intervalNum.clearFocus()
            }
            refreshUi()
        }

    /**
     * The order matters. The weekday map and the widgets must exist before setRRule, because
     * setRRule and refreshUi read them.
     */
    init {
        // The listener is tied to the activity's lifecycle and receives the picker's result under
        // REQUEST_KEY_UNTIL_DATE.
        fragmentManager.setFragmentResultListener(
            REQUEST_KEY_UNTIL_DATE,
            activity,
            FragmentResultListener(::onUntilDateResult))

        // make view
        initFreqSelector()
        initWeekdaySelector()
        initIntervalNum()
        bindClickListeners()
        // Inside init, rrule names the constructor parameter, which may be null, not the property.
        setRRule(rrule)
        if (!isRecurEnabled) {
            // 初期選択は一週間の頻度で選択状態にする。
            binding.freqSelector.setSelected(FREQ_INDEX_WEEKLY, true)
        }
    }

    /**
     * These handlers take a View so they can be passed as function references in
     * bindClickListeners. Each row and its check box route to the same action.
     */
    private fun onMonthDaySettingClick(view: View) {
        selectMonthDay()
    }

    private fun onMonthDayCheckClick(view: View) {
        selectMonthDay()
    }

    private fun onMonthWeekdaySettingClick(view: View) {
        selectMonthWeekday()
    }

    private fun onMonthWeekdayCheckClick(view: View) {
        selectMonthWeekday()
    }

    private fun onUntilSettingClick(view: View) {
        toggleUntilSetting()
    }

    private fun onUntilCheckClick(view: View) {
        setUntilSetting()
    }

    private fun onIntervalSettingClick(view: View) {
        toggleIntervalSetting()
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initIntervalNum() {
        isIntervalEnabled = false
        // Returning false lets the EditText still handle the touch for focus and the cursor.
        binding.intervalNum.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_UP) {
                isIntervalEnabled = true
            }
            false
        }
        binding.intervalNum.addTextChangedListener(object : TextWatcher {
            // Non-digits are dropped and the result is re-parsed. For example, "a3b" becomes 3 and
            // "007" becomes 7, and the text is rewritten to "7". Text with no digits gives -1,
            // which is shown as "0" with the "0" selected so the next key replaces it. The setText
            // calls re-enter this method, but on that second pass the text already equals newText,
            // so it stops.
            override fun afterTextChanged(editable: Editable) {
                val value = editable.toString()
                val valueToPersist: Int
                val trimmedValue = value.filter { c -> c.isDigit() }
                var interval = trimmedValue.length.let {
                    if (it > 0) Integer.parseInt(trimmedValue) else -1
                }
                valueToPersist = Integer.max(-1, interval)
                interval = valueToPersist
                val newText = interval.toString()
                if (newText != value) {
                    with(binding.intervalNum) {
                        if (interval >= 0) {
                            // intervalに有効な値が指定された場合
                            setText(newText)
                            setSelection(newText.length)
                        } else {
                            // 何らかの理由でintervalに無効な値が指定された場合は、0に強制する
                            setText("0")
                            interval = 0
                            setSelection(0, 1)
                        }
                    }
                }
                // An interval of 0 blocks confirming the dialog.
                positiveButton.isEnabled = interval > 0
                // The number is stored for the current frequency even while the interval is off,
                // so turning it on later uses it.
                when (rrule.freq) {
                    Frequency.DAILY -> dailyInterval = interval
                    Frequency.WEEKLY -> weeklyInterval = interval
                    else -> {
                        // 何もしない
                    }
                }
                if (isIntervalEnabled) {
                    rrule.setInterval(interval)
                }
            }

            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                // 何もしない
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                // 何もしない
            }
        })
    }

    private fun initFreqSelector() {
        // The selector allows single selection with toggling. Tapping the chosen frequency again
        // deselects it, and onFreqSelected then turns recurrence off.
        binding.freqSelector.setAdapter(object : SelectionLayout.MenuAdapter(
            context,
            FREQ_MENUS,
            context.obtainThemeColor(ThemeR.attr.textColorSecondary),
            context.obtainThemeColor(ThemeR.attr.textColorLight)
        ) {
            override fun getVerticalPadding() : Int {
                return this@RecurrenceSettingView.context.resources.getDimensionPixelSize(ThemeR.dimen.space_16dp)
            }
        })
        binding.freqSelector.setCanMultiSelect(false)
        binding.freqSelector.setCanToggle(true)
        binding.freqSelector.setDrawBorder(false)
        binding.freqSelector.setDrawRectBorder(false)
        binding.freqSelector.setOnMenuSelectedListener(::onFreqSelected)
    }

    private fun onFreqSelected(index: Int, selected: BooleanArray) {
        // After the rule is cleared, each branch restores only the stored details that suit the
        // new frequency. MONTHLY and YEARLY keep interval 0.
        clearRuleDetails() // 頻度の選択肢により、 byWeekday,byMonthDay,interval の値は無効なので値を破棄する
        if (selected[index]) {
            isRecurEnabled = true
            when (index) {
                FREQ_INDEX_DAILY -> {
                    rrule.setFreq(Frequency.DAILY)
                    if (isIntervalEnabled) {
                        rrule.setInterval(dailyInterval)
                    }
                }
                FREQ_INDEX_WEEKLY -> {
                    rrule.setWkSt(requireNotNull(weekdayInfoMap[0]).icalWeekday) // index 0 は [firstDayOfWeek] に設定される
                    rrule.setByDay(weekByDay)
                    rrule.setFreq(Frequency.WEEKLY)
                    if (isIntervalEnabled) {
                        rrule.setInterval(weeklyInterval)
                    }
                }
                FREQ_INDEX_MONTHLY -> {
                    rrule.setByDay(monthByDay)
                    // One of monthByDay and byMonthDay is empty, so the rule ends up by date or by
                    // weekday, not both.
                    rrule.setByMonthDay(byMonthDay)
                    rrule.setFreq(Frequency.MONTHLY)
                }
                FREQ_INDEX_YEARLY -> rrule.setFreq(Frequency.YEARLY)
            }
            // Only fills a missing date, so an end date already chosen for this frequency is kept.
            // The rule's until is only replaced when an end date is already enabled.
            addDefaultUntilDate()
            if (rrule.until != null) {
                rrule.setUntil(untilMap[rrule.freq])
            }
        } else {
            // no selection
            isRecurEnabled = false
        }
        refreshUi()
    }

    /**
     * Fills weekdayInfoMap in the order given by TimeTreeDateUtils.daysOfWeekWithFirstDayOfWeek,
     * then sets up the picker with the same first day so the indexes match.
     */
    private fun initWeekdaySelector() {
        TimeTreeDateUtils.daysOfWeekWithFirstDayOfWeek(firstDayOfWeek).forEachIndexed { index, dayOfWeek ->
            weekdayInfoMap.put(index, Weekday[dayOfWeek])
        }
        binding.weekdaySelector.setFirstDayOfWeek(firstDayOfWeek)
        binding.weekdaySelector.init()
        binding.weekdaySelector.setOnMenuSelectedListener(::onWeekdaySelected)
    }

    private fun onWeekdaySelected(index: Int, selected: BooleanArray) {
        // The list is rebuilt from the whole selection array on every change. Ordinal 0 in
        // WeekdayNum means every such weekday, not the nth one.
        weekByDay = mutableListOf()
        for (i in selected.indices) {
            if (selected[i]) {
                val wday = weekdayInfoMap[i]
                weekByDay?.add(WeekdayNum(0, wday!!.icalWeekday))
            }
        }
        when (rrule.freq) {
            Frequency.WEEKLY -> {
                // ByDayはモデルに値を保持して、WEEKLYのときだけコントロールに値を設定する
                rrule.setByDay(weekByDay)
            }
            else -> {
                // 何もしない
            }
        }
        refreshUi()
    }

    /**
     * When this is true, refreshUi opens the "more" section on its own.
     */
    private fun hasExtraSettings() = isIntervalEnabled
            || rrule.byDay.size > 0 // MONTHLY の場合、 byMonthDayを使わず byDay を使う場合があるため、byDayを使う
            || rrule.until != null

    /**
     * UNTIL and COUNT are not used together in a rule, so enabling an end date also sets the count
     * to 0. Disabling only nulls the rule's until, and untilMap keeps the date for when it is
     * turned back on.
     */
    private fun setUntilEnabled(enabled: Boolean) {
        binding.untilCheck.isChecked = enabled
        binding.untilCheckText.isSelected = enabled
        if (enabled) {
            rrule.setUntil(untilMap[rrule.freq])
            rrule.setCount(0)
        } else {
            rrule.setUntil(null)
        }
        refreshUi()
    }

    /**
     * 指定した [View] のみ表示し、ほかは非表示にする。
     */
    private fun showOnlyViews(showViews : Array<View>) {
        // Only these four views are toggled. Views passed in that are not among them are left as
        // they are.
        arrayOf(binding.intervalSetting, binding.monthDaySetting,
            binding.monthWeekdaySetting, binding.weekdaySelector).forEach {
            it.visibility = if (it in showViews) View.VISIBLE else View.GONE
        }
    }

    /**
     * 指定された数字を、intervalNumに表示する。
     */
    private fun updateIntervalText(num: Int) {
        // setText fires the interval TextWatcher, which writes the number back into the stored
        // interval and, while the interval is on, into rrule. The selected state switches the
        // background set up in setBaseColor.
        val newText = num.toString()

        var intervalEnabled = isIntervalEnabled

        binding.intervalNum.apply {
            setText(newText)
            isSelected = intervalEnabled
        }

        binding.intervalText.isSelected = intervalEnabled

    }

    /**
     * 現在のモデルの状態をUIに反映する。
     */
    private fun refreshUi() {
        // Redraws everything from rrule and the shadow fields, so it is called after every change
        // of the model.
        if (!isRecurEnabled) {
            binding.freqSelector.clearSelected()
            binding.moreButton.visibility = View.GONE
            binding.moreContainer.visibility = View.GONE
            binding.information.text = context.getString(R.string.recur_label_none)
            return
        }
        // Weekly display uses the weekly weekday list, and every other frequency uses the monthly
        // one.
        var usedWeekdays = if (rrule.freq === Frequency.WEEKLY) weekByDay else monthByDay

        binding.information.text = RecurrenceUtils.formatDisplayText(
            context, rrule.freq, rrule.interval, usedWeekdays, rrule.byMonthDay,
            startAt, timeZone, rrule.until, true)

        if (moreSettingExpanded || hasExtraSettings()) {
            binding.moreButton.visibility = View.GONE
            binding.moreContainer.visibility = View.VISIBLE
        } else {
            binding.moreButton.visibility = View.VISIBLE
            binding.moreContainer.visibility = View.GONE
        }
        when (rrule.freq) {
            Frequency.DAILY -> { // 日
                binding.freqSelector.setSelected(FREQ_INDEX_DAILY, true)
                showOnlyViews(arrayOf(binding.intervalSetting))
                binding.intervalText.setText(R.string.recur_interval_day)
                updateIntervalText(dailyInterval)
            }

            Frequency.WEEKLY -> {
                binding.freqSelector.setSelected(FREQ_INDEX_WEEKLY, true)
                showOnlyViews(arrayOf(binding.intervalSetting, binding.weekdaySelector))
                binding.intervalText.setText(R.string.recur_interval_week)
                updateIntervalText(weeklyInterval)
            }

            Frequency.MONTHLY -> { // 月
                binding.freqSelector.setSelected(FREQ_INDEX_MONTHLY, true)
                showOnlyViews(arrayOf(binding.monthDaySetting, binding.monthWeekdaySetting))
            }

            Frequency.YEARLY ->{ // 年
                binding.freqSelector.setSelected(FREQ_INDEX_YEARLY, true)
                showOnlyViews(arrayOf())
            }

            else -> {
                // 未設定の場合（繰り返し無しに設定)
            }
        }
        // This only adds selections for the weekdays in weekByDay and never clears the others. For
        // example, [MO] maps to Weekday.MON, then to that value's key in weekdayInfoMap, which is
        // marked selected.
        weekByDay!!.forEach {
            val wday = it.wday
            val daysNumInfo = Weekday[wday]
            val index = weekdayInfoMap.indexOfValue(daysNumInfo)
            val key = weekdayInfoMap.keyAt(index)
            binding.weekdaySelector.setSelected(key, true)
        }
        if (rrule.until == null) {
            binding.untilCheck.isChecked = false
            binding.untilDate.isSelected = false // bg
            binding.untilCheckText.isSelected = false
            binding.untilDateText.isSelected = false
        } else {
            binding.untilCheck.isChecked = true
            binding.untilDate.isSelected = true // bg
            binding.untilCheckText.isSelected = true
            binding.untilDateText.isSelected = true
        }

        // An entry for the current frequency is filled by setRRule for the first frequency and by
        // onFreqSelected for each frequency picked later.
        val until = untilMap[rrule.freq]!! // このタイミングで、必ず null ではないことが保証されている。
        // Builds the until date's year, month and day at UTC midnight and formats those
        // milliseconds.
        val utcStartAtAtDayStart = org.joda.time.DateTime(org.joda.time.DateTimeZone.UTC)
            .withDate(until.year(), until.month(), until.day()).withTimeAtStartOfDay()
        binding.untilDate.text =
            TimeTreeDateUtils.formatShortDate(context, utcStartAtAtDayStart.millis)

        // Both monthly labels are always computed from startAt, even when their rows are hidden.
        binding.monthDayText.text =
            context.getString(R.string.recur_month_day_format, TimeTreeDateUtils.formatDay(startAt, timeZone))

        binding.monthWeekdayText.text = context.getString(R.string.recur_month_weekday_format,
            RecurrenceUtils.formatByDayForMonthly(context, startAt, timeZone)
        )

        // This follows rrule.byDay for every frequency, so while WEEKLY has weekdays the hidden
        // weekday option is checked too.
        if (rrule.byDay.size > 0) {
            binding.monthDayCheck.isChecked = false
            binding.monthWeekdayCheck.isChecked = true
        } else {
            binding.monthDayCheck.isChecked = true
            binding.monthWeekdayCheck.isChecked = false
        }
    }

    /** 終了日選択の DatePickerDialogFragment で OK が選択された時の処理 */
    private fun onUntilDateResult(key: String, data: Bundle) {
        // The month from the picker is passed to dateValue unchanged, and the date is stored for
        // the current frequency before the end date is turned on.
        val untilDateValue = RRuleFactory.dateValue(data.getInt("year"), data.getInt("month"), data.getInt("day"))
        untilMap[rrule.freq] = untilDateValue
        setUntilEnabled(true)
    }

    /**
     * Also resets the interval to 0. onFreqSelected restores it for DAILY and WEEKLY only when the
     * interval is on.
     */
    private fun clearRuleDetails() {
        rrule.setByDay(mutableListOf())
        rrule.setByMonthDay(intArrayOf())
        rrule.setInterval(0)
    }

    private fun bindClickListeners() {
        binding.moreButton.setOnClickListener { showMoreSetting() }
        binding.intervalSetting.setOnClickListener(::onIntervalSettingClick)
        binding.monthDaySetting.setOnClickListener(::onMonthDaySettingClick)
        binding.monthDayCheck.setOnClickListener(::onMonthDayCheckClick)
        binding.monthWeekdaySetting.setOnClickListener(::onMonthWeekdaySettingClick)
        binding.monthWeekdayCheck.setOnClickListener(::onMonthWeekdayCheckClick)
        binding.untilSetting.setOnClickListener(::onUntilSettingClick)
        binding.untilCheck.setOnClickListener(::onUntilCheckClick)
        binding.untilDate.setOnClickListener { showUntilDatePicker() }
    }

    /**
     * Tints every widget that shows a selected state with the base color.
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

        //繰り返し回数指定のbackgroundを設定する
        var unselectedIntervalBgDrawable = context.compatDrawable(DrawableR.drawable.empty_box)
        var selectedIntervalBgDrawable = context.compatDrawable(DrawableR.drawable.round_rect_solid_2dp)
        selectedIntervalBgDrawable.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)

        // The interval field's background is empty when unselected and a rounded box tinted with
        // the base color when selected. isSelected in updateIntervalText and setRRule switches
        // between them.
        var intervalStateListDrawable = StateListDrawable().apply {
            addState(intArrayOf(-android.R.attr.state_selected), unselectedIntervalBgDrawable)
            addState(intArrayOf(android.R.attr.state_selected), selectedIntervalBgDrawable)
        }

        binding.intervalNum.background = intervalStateListDrawable

        //終了日のboxのbackgroundを設定する
        var undateDateBgDrawable = context.compatDrawable(DrawableR.drawable.empty_box)
        var selectedUntilDateBgDrawable = context.compatDrawable(DrawableR.drawable.round_rect_solid_2dp)
        selectedUntilDateBgDrawable.colorFilter =
            PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
        var untilDateStateListDrawable =
            ColorHelper.getSelectStateListDrawable(
                undateDateBgDrawable,
                selectedUntilDateBgDrawable
            )
        binding.untilDate.background = untilDateStateListDrawable


        // These labels use colors that ColorHelper.getSelectColorStateList builds from the
        // secondary theme color and the base color.
        val selectByBaseTextColorList = arrayOf(
            binding.untilCheckText,
            binding.untilDateText,
            binding.monthDayText,
            binding.monthWeekdayText,
            binding.intervalText,
        )

        // These two fields sit on the tinted box when selected, so they use the light theme color
        // instead of the base color.
        val selectByBaseAndLightTextColorList = arrayOf(
            binding.intervalNum,
            binding.untilDate,
        )

        selectByBaseTextColorList.forEach {
            it.setTextColor(
                ColorHelper.getSelectColorStateList(
                    context,
                    context.obtainThemeColor(ThemeR.attr.textColorSecondary),
                    color
                )
            )
        }
        selectByBaseAndLightTextColorList.forEach {
            it.setTextColor(
                ColorHelper.getSelectColorStateList(
                    context,
                    context.obtainThemeColor(ThemeR.attr.textColorSecondary),
                    context.obtainThemeColor(ThemeR.attr.textColorLight)
                )
            )
        }
    }
    /**
     * 繰り返し設定のセット
     *
     * @param rrule 繰り返し設定
     */
    fun setRRule(rrule: RRule?) {
        // Resets the state, then adopts the given rule object itself, so later edits change the
        // caller's instance. A null rule keeps the current rrule.
        isRecurEnabled = false
        weekByDay = mutableListOf()
        if (rrule != null) {
            isRecurEnabled = true
            // モデル更新
            this.rrule = rrule
            if(rrule.until != null){
                untilMap[rrule.freq] = rrule.until!!
            }
            weekByDay = rrule.byDay
        }
        // A rule with byMonthDay [15] is monthly by date. A MONTHLY rule with a byDay such as
        // "second Tuesday" is monthly by weekday. Anything else defaults to the start day, so an
        // event starting on the 15th gets [15].
        if (this.rrule.byMonthDay.size != 0) {
            byMonthDay = this.rrule.byMonthDay
            monthByDay = mutableListOf<WeekdayNum>()
        } else if (this.rrule.byDay.size > 0  && this.rrule.freq == Frequency.MONTHLY) {
            // 月の頻度では、 byMonthDay - 1,2,3.. 以外に byDay - 日曜日の一日、といった情報を持つ場合がある。
            byMonthDay = intArrayOf()
            monthByDay = this.rrule.byDay
        } else {
            byMonthDay = intArrayOf(TimeTreeDateUtils.getDayOfMonth(startAt, timeZone))
            monthByDay = mutableListOf<WeekdayNum>() // 未設定の場合は、空で初期化する。
        }
        // A known end date for this frequency opens the extra settings. Otherwise a default end
        // date is added so refreshUi can read it.
        if (untilMap.containsKey(this.rrule.freq)) {
            showMoreSetting()
        }else {
            addDefaultUntilDate()
        }

        // An interval of 0 means none was set, and the field shows 2. refreshUi at the end pushes
        // the stored number through the TextWatcher, which writes it back into rrule while the
        // interval is on.
        var interval = this.rrule.interval
        if (interval == 0) {
            interval = 2
        } else {
            isIntervalEnabled = true
        }
        when (this.rrule.freq) {
            Frequency.DAILY -> {
                dailyInterval = interval
                // 他の細目の間隔のリセット
                weeklyInterval = 2
            }
            Frequency.WEEKLY -> {
                dailyInterval = 2
                weeklyInterval = interval
            }

            else -> {}
        }
        if (this.rrule.freq === Frequency.DAILY || this.rrule.freq === Frequency.WEEKLY) {
            if( this.rrule.interval>0){
                binding.intervalNum.isSelected = true
            }
        }

        refreshUi()
    }

    /**
     * Uses the check box's current checked state.
     */
    fun setUntilSetting() {
        setUntilEnabled(binding.untilCheck.isChecked)
    }

    fun showMoreSetting() {
        moreSettingExpanded = true
        refreshUi()
    }

    fun showUntilDatePicker() {
        val until = untilMap[rrule.freq]!! // このタイミングで、必ず null ではないことが保証されている。
        val year = until.year()
        val month = until.month()
        val day = until.day()
        // withZoneRetainFields keeps the local wall-clock fields, so an event at 23:30 on day 10
        // in its zone gives UTC midnight of day 10 as the earliest date the picker allows.
        val minDateTime = DateTime(startAt, timeZone).withZoneRetainFields(DateTimeZone.UTC)
            .withTimeAtStartOfDay().millis
        DatePickerDialogFragment.newInstance(
            REQUEST_KEY_UNTIL_DATE,
            year,
            month,
            day,
            minDateTime,
            MAX_UNTIL_DATE_TIME).show(fragmentManager, "untilPicker")
    }

    /**
     * Selecting the whole number when the interval is turned on lets the next keystroke replace
     * it.
     */
    fun toggleIntervalSetting() {
        isIntervalEnabled = !isIntervalEnabled
        if (isIntervalEnabled) {
            binding.intervalNum.setSelection(0, binding.intervalNum.length())
        }
    }

    fun toggleUntilSetting() {
        setUntilEnabled(!binding.untilCheck.isChecked)
    }

    /**
     * The default end dates are 30 days after the start for DAILY, 3 months for WEEKLY, 1 year for
     * MONTHLY and 5 years for YEARLY. The date is stored only when the frequency has no entry yet.
     * Calendar.MONTH counts from 0, so 1 is added for DateValue.
     */
    private fun addDefaultUntilDate(){
        // 開始日からの経過
        val defaultCalendar = TimeTreeDateUtils.getCalendarInstance(startAt)
        when (rrule.freq) {
            Frequency.DAILY -> defaultCalendar.add(Calendar.DAY_OF_YEAR, 30)
            Frequency.WEEKLY -> defaultCalendar.add(Calendar.MONTH, 3)
            Frequency.MONTHLY -> defaultCalendar.add(Calendar.YEAR, 1)
            Frequency.YEARLY -> defaultCalendar.add(Calendar.YEAR, 5)
            else -> {}
        }

        if (!untilMap.containsKey(rrule.freq)) {
            val defaultUntil = RRuleFactory.dateValue(
                defaultCalendar.get(Calendar.YEAR),
                defaultCalendar.get(Calendar.MONTH) + 1,
                defaultCalendar.get(Calendar.DAY_OF_MONTH)
            )
            untilMap[rrule.freq] = defaultUntil
        }
    }

    /**
     * Switches monthly to day-of-month mode. byDay is emptied and byMonthDay becomes the start's
     * day, for example [31] for an event starting on the 31st.
     */
    fun selectMonthDay() {
        binding.monthDayCheck.isChecked = true
        binding.monthDayText.isSelected = true
        binding.monthWeekdayCheck.isChecked = false
        binding.monthWeekdayText.isSelected = false
        monthByDay = mutableListOf()
        rrule.setByDay(monthByDay)
        byMonthDay = intArrayOf(TimeTreeDateUtils.getDayOfMonth(startAt, timeZone))
        rrule.setByMonthDay(byMonthDay)
        refreshUi()
    }

    fun selectMonthWeekday() {
        binding.monthDayCheck.isChecked = false
        binding.monthDayText.isSelected = false
        binding.monthWeekdayCheck.isChecked = true
        binding.monthWeekdayText.isSelected = true
        monthByDay = mutableListOf<WeekdayNum>()
        // Keeping the local fields in UTC makes the weekday come from the event's local date, not
        // the UTC date.
        val date = DateTime(startAt, timeZone).withZoneRetainFields(DateTimeZone.UTC)
        monthByDay?.add(date.weekdayNum)
        rrule.byDay = monthByDay
        byMonthDay = intArrayOf()
        rrule.setByMonthDay(intArrayOf())
        refreshUi()
    }

    /**
     * Maps each ThreeTen DayOfWeek to its iCalendar weekday.
     */
    enum class Weekday(val dayOfWeek: DayOfWeek, val icalWeekday: IcalWeekday) {

        SUN(DayOfWeek.SUNDAY, IcalWeekday.SU),
        MON(DayOfWeek.MONDAY, IcalWeekday.MO),
        TUE(DayOfWeek.TUESDAY, IcalWeekday.TU),
        WED(DayOfWeek.WEDNESDAY, IcalWeekday.WE),
        THU(DayOfWeek.THURSDAY, IcalWeekday.TH),
        FRI(DayOfWeek.FRIDAY, IcalWeekday.FR),
        SAT(DayOfWeek.SATURDAY, IcalWeekday.SA),

        ;

        companion object {

            /**
             * Returns null when no entry matches.
             */
            operator fun get(weekday: IcalWeekday): Weekday? = entries.find { it.icalWeekday == weekday }

            @JvmStatic
            operator fun get(dayOfWeek: DayOfWeek): Weekday =
                entries.find { it.dayOfWeek == dayOfWeek }
                    ?: throw IllegalArgumentException("invalid arguments specified. $dayOfWeek")
        }
    }

    companion object {

        /** freqSelector の選択肢定義 */
        private val FREQ_MENUS = intArrayOf(R.string.every_day, R.string.every_week, R.string.every_month,
            R.string.every_year)

        /** 日次指定を示す FreqSelector の選択肢項目のインデックス位置 */
        private const val FREQ_INDEX_DAILY = 0

        /** 週次指定を示す FreqSelector の選択肢項目のインデックス位置 */
        private const val FREQ_INDEX_WEEKLY = 1

        /** 月次指定を示す FreqSelector の選択肢項目のインデックス位置 */
        private const val FREQ_INDEX_MONTHLY = 2

        /** 年次指定を示す FreqSelector の選択肢項目のインデックス位置 */
        private const val FREQ_INDEX_YEARLY = 3

        /**
         * This key links the result listener registered in init with the picker started by
         * showUntilDatePicker.
         */
        private const val REQUEST_KEY_UNTIL_DATE = "recur_picker_dialog_until_date"

        /** 終了日の選択上限。 2100-01-01 23:59:59.999 UTC */
        private const val MAX_UNTIL_DATE_TIME = 4102531199999L
    }
}
