/*
 * Shows a full-screen dialog for picking an event's start and end, with two tabs, two
 * DateTimePickers of which only one is visible, and either a numeric keyboard or a monthly
 * calendar below them. Each picker change is checked in the active time zone and stored in startAt
 * or endAt. The stored value is then pushed to the tabs and the calendar selection. While the end
 * has not been set by hand, setStartAt shifts the end so the event keeps its length. Toggling
 * all-day swaps between UTC-midnight values and the remembered timed values. Confirm commits any
 * typed spinner text, shakes the dialog if start is after end, and otherwise reports to the
 * listener.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import app.resources3.Anim
import app.resources3.StyleIds
import app.resources4.StringResources
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.display.requireViewByIdCompat
import works.jubilee.timetree.databinding.EventAtPickerDialogBinding
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.ui.common.DateTimePicker
import works.jubilee.timetree.ui.event.EventMonthlyCalendarView
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * isStartAt chooses the tab shown first; the allDay and notAllDay pairs are the initial values for
 * each mode, in epoch milliseconds.
 */
class EventAtPickerDialog(
    context: Context,
    isStartAt: Boolean,
    isLunarCalendarEnabled: Boolean,
    allDayStartAt: Long,
    allDayEndAt: Long,
    notAllDayStartAt: Long,
    notAllDayEndAt: Long,
    private val notAllDayTimeZone: DateTimeZone,
    private val calendarId: Long,
    private val localCalendarId: Long,
    private var isLunar: Boolean,
    private var allDay: Boolean,
) : BaseDialog(context, StyleIds.Theme_App_FullScreenDialog) {

    /**
     * Epoch milliseconds: in all-day mode these are midnights in UTC, otherwise instants read in
     * notAllDayTimeZone. Both start at 0, so setStartAt(0) in init returns early without
     * refreshing the picker.
     */
    private var startAt: Long = 0
    private var endAt: Long = 0

    private var onDateTimeSetListener: OnDateTimeSetListener? = null
    private var keyboardHandler: NumericKeyboardInputController? = null

    /**
     * Inflated and attached to contents on first access, which happens inside the init block's
     * setup calls.
     */
    private val bindingValue: EventAtPickerDialogBinding by lazy {
        EventAtPickerDialogBinding.inflate(LayoutInflater.from(context), contents, true)
    }
    /**
     * Looked up lazily by id, so they resolve only after the content view holding these ids
     * exists.
     */
    private val keyboardView: NumericKeyboardView by lazy { findKeyboard(this) }
    private val monthlyView: EventMonthlyCalendarView by lazy { findMonthly(this) }
    private val eventAtPickerContainerView: View by lazy { findDialogBase(this) }

    /**
     * All-day dialogs start on the DAY spinner and timed ones on HOUR; isDateOnlyPicker turns this
     * into the choice between calendar and keyboard at open.
     */
    private val initialSelectPicker: DateTimePicker.SpinnerField =
        if (allDay) DateTimePicker.SpinnerField.DAY else DateTimePicker.SpinnerField.HOUR
    /**
     * Lunar options are offered to the calendar only when enabled and calendarId is not -10.
     */
    private val enableLunar = isLunarCalendarEnabled && calendarId != -10L

    fun interface OnDateTimeSetListener {
        fun onDateTimeSet(startAt: Long, endAt: Long, allDay: Boolean, isLunar: Boolean)
    }

    /**
     * Hold the last timed values while all-day is on, so toggleAllDay can restore their times of
     * day.
     */
    private var notAllDayStartAt: Long = notAllDayStartAt
    private var notAllDayEndAt: Long = notAllDayEndAt
    /**
     * Set once setEndAt runs while the end picker is visible and never cleared here; after that
     * setStartAt no longer moves the end.
     */
    private var endAtManualSelected: Boolean = false

    override fun getLayoutResId(): Int {
        return LayoutIds.dialog_event_at_picker_container
    }

    /**
     * Tabs, pickers and keyboard must be wired before the values are set, because setStartAt and
     * setEndAt refresh pickers and tabs, and resetToEndAt rebinds the keyboard. With both fields
     * at 0, setStartAt(1000) sees duration 0 and first sets end to 1000; setEndAt(4600) then sets
     * the real end.
     */
    init {
        setupConfirmButton()
        setupTabs()
        setupPickers(isLunar)
        setupKeyboard()
        initMonthlyCalendar()

        setOnShowListener { adjustSoftInputMode(this, it) }

        setStartAt(if (!allDay) notAllDayStartAt else allDayStartAt)
        setEndAt(if (!allDay) notAllDayEndAt else allDayEndAt)
        // Switching tabs after the values are set lets the calendar select the end date instead of
        // 0.
        if (!isStartAt) resetToEndAt()

        showMonthlyMenu(isDateOnlyPicker(initialSelectPicker))
    }

    /**
     * All-day values are UTC midnights, so they are read in UTC to keep the calendar date
     * unchanged.
     */
    private val timeZone: DateTimeZone
        get() = if (allDay) DateTimeZone.UTC else notAllDayTimeZone

    /**
     * Uses the visible picker as the sign of the active tab, converts its value with
     * convertToUTCTime, and returns it in UTC for the calendar's selection.
     */
    private val pickerDateTime: DateTime
        get() {
            val dt = if (binding.startAtPicker.visibility == View.VISIBLE) startAt else endAt
            val utcTime = TimeTreeDateUtils.convertToUTCTime(dt, allDay, timeZone)
            return DateTime(utcTime, DateTimeZone.UTC)
        }

    private fun setupConfirmButton() {
        // The positive button runs onConfirmClick; the keyboard controller reaches the same path
        // by clicking positive_button.
        setButton(
            DialogInterface.BUTTON_POSITIVE,
            context.getString(StringResources.common_confirm),
            false
        ) { dialogInterface, which -> onConfirmClick(this@EventAtPickerDialog, dialogInterface, which) }
        setNegativeButton(StringResources.cancel, null)
    }

    private fun onConfirmClick(dialog: EventAtPickerDialog, dialogInterface: DialogInterface, i: Int) {
        // Pending spinner text is committed before the values are checked and handed to the listener.
        binding.startAtPicker.fixSpinnersInput()
        binding.endAtPicker.fixSpinnersInput()
        // Equal start and end are accepted; only a start later than the end is refused, and the
        // dialog stays open.
        if (dialog.startAt > dialog.endAt) {
            vibrateEndAt()
            return
        }
        dialog.onDateTimeSetListener?.onDateTimeSet(dialog.startAt, dialog.endAt, dialog.allDay, dialog.isLunar)
        dialog.dismiss()
    }

    private fun setupKeyboard() {
        // Finishing the start moves to the end tab, and finishing the end confirms the dialog, so
        // keyboard entry can go from start to confirm without touching the buttons.
        keyboardHandler = NumericKeyboardInputController(keyboard, binding.startAtPicker, binding.endAtPicker).also {
            it.setOnInputCompleteListener(object : NumericKeyboardInputController.InputCompleteListener {
                override fun onInputComplete() {
                    findViewById<View>(ViewIds.positive_button)?.performClick()
                }

                override fun onStartAtInputComplete() {
                    binding.startAtPicker.fixSpinnersInput()
                    showEndAtPicker()
                }

                override fun onEndAtInputComplete() {
                    binding.endAtPicker.fixSpinnersInput()
                    findViewById<View>(ViewIds.positive_button)?.performClick()
                }

                override fun onStartAtInputCompleteAndNext() {
                    resetToEndAt()
                }
            })
        }
        // The start picker is visible at this point, so the keyboard first edits startAtPicker.
        bindKeyboardToSelectedPicker()
    }

    private fun initMonthlyCalendar() {
        // The calendar opens on the date of the visible picker, using the mode flags as they stand
        // before any toggle.
        monthly.init(calendarId, localCalendarId, allDay, enableLunar, isLunar, pickerDateTime)
        monthly.setOnDateClickListener { year, month, day -> onMonthlyDateClick(this@EventAtPickerDialog, year, month, day) }
        monthly.setOnOptionClickListener { isAllDay, isLunar, allDay -> onMonthlyOptionClick(this@EventAtPickerDialog, isAllDay, isLunar, allDay) }
    }

    private fun onMonthlyDateClick(dialog: EventAtPickerDialog, year: Int, month: Int, day: Int) {
        // The current hour and minute are read in the dialog's time zone and kept, so a date tap
        // changes only the date of the active picker.
        val time = DateTime(if (binding.startAtPicker.visibility == View.VISIBLE) dialog.startAt else dialog.endAt, dialog.timeZone)
        if (binding.startAtPicker.visibility == View.VISIBLE) {
            binding.startAtPicker.setDateTime(year, month, day, time.hourOfDay, time.minuteOfHour)
        } else {
            binding.endAtPicker.setDateTime(year, month, day, time.hourOfDay, time.minuteOfHour)
        }
    }

    /**
     * The first two flags are compared with the dialog's state and toggled only on a change; the
     * third flag only notifies the keyboard controller.
     */
    private fun onMonthlyOptionClick(dialog: EventAtPickerDialog, isAllDay: Boolean, isLunar: Boolean, allDay: Boolean) {
        if (dialog.allDay != isAllDay) {
            dialog.toggleAllDay()
        }
        if (dialog.isLunar != isLunar) {
            dialog.toggleLunar()
        }
        if (allDay) {
            dialog.keyboardHandler?.onMonthlyClick()
        }
    }

    private fun setupPickers(isLunar: Boolean) {
        if (isLunar) {
            binding.startAtPicker.setLunarMode()
            binding.endAtPicker.setLunarMode()
        }
        binding.startAtPicker.setSelectedPicker(binding.startAtPicker.getSpinner(initialSelectPicker))
        binding.endAtPicker.setSelectedPicker(binding.endAtPicker.getSpinner(initialSelectPicker))

        // Both pickers follow the device's 12- or 24-hour setting.
        val is24Hour = !TimeTreeDateUtils.isSystem12Hour(context)
        binding.startAtPicker.set24HourMode(is24Hour)
        binding.startAtPicker.setOnDateTimeChangedListener { picker, year, month, day, hour, minute ->
            onStartAtPickerChanged(this, picker, year, month, day, hour, minute)
        }
        binding.endAtPicker.set24HourMode(is24Hour)
        binding.endAtPicker.setOnDateTimeChangedListener { picker, year, month, day, hour, minute ->
            onEndAtPickerChanged(this, picker, year, month, day, hour, minute)
        }
    }

    private fun onStartAtPickerChanged(
        dialog: EventAtPickerDialog,
        picker: DateTimePicker,
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ) {
        // A null result means the time cannot be used in this zone: the picker is reset to the
        // stored startAt, a warning is shown, and nothing is stored. Otherwise the value is saved,
        // the calendar is synced, and the calendar is shown when a date field is selected, the
        // keyboard otherwise.
        val newDateTime = TimeTreeDateUtils.getValidDateTime(year, month, day, hour, minute, dialog.timeZone)
        if (newDateTime == null) {
            dialog.updateStartAtPicker()
            ToastUtils.show(dialog.context, StringResources.time_zone_warning_datetime_none)
        } else {
            dialog.setStartAt(newDateTime.millis)
            dialog.monthly.setSelectedDate(dialog.pickerDateTime)
            dialog.showMonthlyMenu(dialog.binding.startAtPicker.isDateSelected)
        }
    }

    private fun onEndAtPickerChanged(
        dialog: EventAtPickerDialog,
        picker: DateTimePicker,
        year: Int,
        month: Int,
        day: Int,
        hour: Int,
        minute: Int
    ) {
        // Same handling as the start picker, applied to endAt and endAtPicker.
        val newDateTime = TimeTreeDateUtils.getValidDateTime(year, month, day, hour, minute, dialog.timeZone)
        if (newDateTime == null) {
            dialog.updateEndAtPicker()
            ToastUtils.show(dialog.context, StringResources.time_zone_warning_datetime_none)
        } else {
            dialog.setEndAt(newDateTime.millis)
            dialog.monthly.setSelectedDate(dialog.pickerDateTime)
            dialog.showMonthlyMenu(dialog.binding.endAtPicker.isDateSelected)
        }
    }

    private fun setupTabs() {
        binding.startAtTab.setFocus(true)
        binding.endAtTab.setFocus(false)
        binding.startAtTab.setOnClickListener { v -> onStartTabClick(this@EventAtPickerDialog, v) }
        binding.endAtTab.setOnClickListener { v -> onEndTabClick(this@EventAtPickerDialog, v) }
        updateTabs()
    }

    private fun onStartTabClick(dialog: EventAtPickerDialog, v: View) {
        dialog.switchToStartAt()
    }

    private fun onEndTabClick(dialog: EventAtPickerDialog, v: View) {
        dialog.resetToEndAt()
    }

    /**
     * Switching tabs also moves the calendar selection to the newly visible value.
     */
    private fun resetToEndAt() {
        showEndAtPicker()
        monthly.setSelectedDate(pickerDateTime)
    }

    private fun switchToStartAt() {
        showStartAtPicker()
        monthly.setSelectedDate(pickerDateTime)
    }

    /**
     * The newly visible picker takes the field selected in the hidden one, so a user editing
     * minutes on the start tab is still on minutes after switching to the end tab.
     */
    private fun bindKeyboardToSelectedPicker() {
        if (binding.startAtPicker.visibility == View.VISIBLE) {
            binding.startAtPicker.setSelectedPicker(
                binding.startAtPicker.getSpinner(binding.endAtPicker.selectedSpinner)
            )
            keyboardHandler?.bind(binding.startAtPicker)
        } else {
            binding.endAtPicker.setSelectedPicker(
                binding.endAtPicker.getSpinner(binding.startAtPicker.selectedSpinner)
            )
            keyboardHandler?.bind(binding.endAtPicker)
        }
    }

    /**
     * Toggling on keeps the timed values and sets each end to midnight UTC of its date in
     * notAllDayTimeZone. Toggling off joins the all-day date with the kept time of day: a start
     * kept at 09:30 comes back as 09:30 on whatever date was picked meanwhile.
     */
    private fun toggleAllDay() {
        allDay = !allDay
        monthly.setIsAllday(allDay)
        setSelectTimeEnabled(!allDay)

        if (allDay) {
            notAllDayStartAt = startAt
            notAllDayEndAt = endAt
            startAt = startAt.toStartOfDayUtc().millis
            endAt = endAt.toStartOfDayUtc().millis
        } else {
            val startDate = DateTime(startAt, DateTimeZone.UTC).toLocalDate()
            val endDate = DateTime(endAt, DateTimeZone.UTC).toLocalDate()
            val startTime = DateTime(notAllDayStartAt, notAllDayTimeZone).toLocalTime()
            val endTime = DateTime(notAllDayEndAt, notAllDayTimeZone).toLocalTime()
            // DateTime(it) starts from the current moment in notAllDayTimeZone, and only its date
            // and time are replaced.
            startAt = notAllDayTimeZone.let { DateTime(it).withDate(startDate).withTime(startTime).millis }
            endAt = notAllDayTimeZone.let { DateTime(it).withDate(endDate).withTime(endTime).millis }
        }

        updateStartAtPicker()
        updateEndAtPicker()
        updateTabs()
    }

    /**
     * Switches both pickers' calendar system and always shows the monthly calendar afterwards.
     */
    private fun toggleLunar() {
        isLunar = !isLunar
        monthly.setIsLunar(isLunar)
        if (isLunar) {
            binding.startAtPicker.setLunarMode()
            binding.endAtPicker.setLunarMode()
        } else {
            binding.startAtPicker.setSolarMode()
            binding.endAtPicker.setSolarMode()
        }
        updateTabs()
        showMonthlyMenu(true)
    }

    /**
     * Visibility of the two pickers is the only record of the active tab; pickerDateTime,
     * onMonthlyDateClick and setEndAt all read it.
     */
    private fun showEndAtPicker() {
        binding.startAtTab.setFocus(false)
        binding.endAtTab.setFocus(true)
        binding.startAtPicker.visibility = View.GONE
        binding.endAtPicker.visibility = View.VISIBLE
        bindKeyboardToSelectedPicker()
    }

    private fun showStartAtPicker() {
        binding.startAtTab.setFocus(true)
        binding.endAtTab.setFocus(false)
        binding.startAtPicker.visibility = View.VISIBLE
        binding.endAtPicker.visibility = View.GONE
        bindKeyboardToSelectedPicker()
    }

    private fun updateStartAtPicker() {
        val date = DateTime(startAt, timeZone)
        binding.startAtPicker.setDateTime(date.year, date.monthOfYear, date.dayOfMonth, date.hourOfDay, date.minuteOfHour)
    }

    private fun updateEndAtPicker() {
        val date = DateTime(endAt, timeZone)
        binding.endAtPicker.setDateTime(date.year, date.monthOfYear, date.dayOfMonth, date.hourOfDay, date.minuteOfHour)
    }

    /**
     * The whole container shakes to signal that the end is before the start.
     */
    private fun vibrateEndAt() {
        val shake = AnimationUtils.loadAnimation(context, Anim.vibrate)
        eventAtPickerContainer.startAnimation(shake)
    }

    private fun updateTabs() {
        binding.startAtTab.setEventAt(startAt, allDay, isLunar, notAllDayTimeZone)
        binding.endAtTab.setEventAt(endAt, allDay, isLunar, notAllDayTimeZone)
    }

    private fun showMonthlyMenu(showMonthly: Boolean) {
        if (showMonthly) {
            keyboard.visibility = View.GONE
            monthly.visibility = View.VISIBLE
        } else {
            keyboard.visibility = View.VISIBLE
            monthly.visibility = View.GONE
        }
    }

    /**
     * True for every field while all-day is on, so all-day dialogs always open on the calendar.
     */
    private fun isDateOnlyPicker(selectField: DateTimePicker.SpinnerField): Boolean =
        allDay || selectField == DateTimePicker.SpinnerField.DAY ||
            selectField == DateTimePicker.SpinnerField.MONTH ||
            selectField == DateTimePicker.SpinnerField.YEAR

    private fun adjustSoftInputMode(dialog: EventAtPickerDialog, di: DialogInterface) {
        // Keeps the system keyboard hidden, since digits come from the dialog's own
        // NumericKeyboardView.
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }

    /**
     * An unchanged value returns early. Example: start 10:00 and end 11:00 give a duration of one
     * hour, so a new start of 12:00 moves the end to 13:00. A negative duration or a hand-set end
     * leaves the end alone.
     */
    fun setStartAt(startAt: Long) {
        if (this.startAt == startAt) return
        val duration = endAt - this.startAt
        this.startAt = startAt
        updateStartAtPicker()
        updateTabs()
        // Keep the event's length unless the end was chosen by hand
        if (duration >= 0 && !endAtManualSelected) {
            setEndAt(this.startAt + duration)
        }
    }

    /**
     * Any change made while the end tab is visible counts as manual, including calendar taps and
     * keyboard entry on that tab.
     */
    fun setEndAt(endAt: Long) {
        if (this.endAt == endAt) return
        if (binding.endAtPicker.visibility == View.VISIBLE) {
            endAtManualSelected = true
        }
        this.endAt = endAt
        updateEndAtPicker()
        updateTabs()
    }

    fun setOnDateTimeSetListener(listener: OnDateTimeSetListener?) {
        onDateTimeSetListener = listener
    }

    /**
     * Turns the time spinners of both pickers on or off, for all-day mode, and refreshes the tabs.
     */
    fun setSelectTimeEnabled(enabled: Boolean) {
        binding.startAtPicker.setTimePickerEnabled(enabled)
        binding.endAtPicker.setTimePickerEnabled(enabled)
        updateTabs()
    }

    /**
     * Passes the color on to the tabs, both pickers, the keyboard and the calendar, as well as the
     * base dialog.
     */
    override fun setBaseColor(color: Int) {
        super.setBaseColor(color)
        binding.startAtTab.setBaseColor(color)
        binding.endAtTab.setBaseColor(color)
        binding.startAtPicker.setBaseColor(color)
        binding.endAtPicker.setBaseColor(color)
        keyboard.setBaseColor(color)
        monthly.setBaseColor(color)
    }

    /**
     * The date is taken in notAllDayTimeZone, not UTC, so a timed value keeps its local calendar
     * date when it becomes all-day.
     */
    private fun Long.toStartOfDayUtc(): DateTime =
        DateTime(this, notAllDayTimeZone).toLocalDate().toDateTimeAtStartOfDay(DateTimeZone.UTC)

    private val binding: EventAtPickerDialogBinding
        get() = bindingValue

    private val keyboard: NumericKeyboardView
        get() = keyboardView

    private val monthly: EventMonthlyCalendarView
        get() = monthlyView

    private val eventAtPickerContainer: View
        get() = eventAtPickerContainerView
}

/**
 * Top-level lookups used by the lazy view fields; requireViewByIdCompat is called on the dialog
 * for each id.
 */
private fun findKeyboard(dialog: EventAtPickerDialog): NumericKeyboardView =
    dialog.requireViewByIdCompat(ViewIds.keyboard)

private fun findMonthly(dialog: EventAtPickerDialog): EventMonthlyCalendarView =
    dialog.requireViewByIdCompat(ViewIds.monthly)

private fun findDialogBase(dialog: EventAtPickerDialog): View =
    dialog.requireViewByIdCompat(ViewIds.dialog_base)
