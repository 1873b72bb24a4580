/*
 * A full-screen dialog for picking an event's start and end, either as all-day dates or as times
 * in notAllDayTimeZone, with an optional lunar display. Two pickers share one area, and tabs
 * switch between them. Whichever of startAtPicker or endAtPicker is visible decides whether the
 * month view, the keyboard and the date clicks act on startAt or endAt. Picker and month-view
 * changes go through setStartAt/setEndAt, which store the millis and push them back to the pickers
 * and tabs. Confirm commits pending spinner input, shakes if the start is after the end, and
 * otherwise reports both values to the listener.
 */
package works.jubilee.timetree.ui.eventedit

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.AnimationUtils
import androidx.databinding.DataBindingUtil
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.resource.AnimResourceIds
import app.resource.StyleIds
import app.resources4.StringResources
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import works.jubilee.timetree.util.ToastUtils
import works.jubilee.timetree.core.ui.view.requireViewByIdCompat
import works.jubilee.timetree.databinding.DialogEventAtPickerBinding
import works.jubilee.timetree.ui.common.BaseDialog
import works.jubilee.timetree.ui.common.DateTimePicker
import works.jubilee.timetree.ui.event.EventMonthlyCalendarView
import works.jubilee.timetree.util.DateTimeUtils

class DateTimePickerDialog(
  context: Context,
  isStartAt: Boolean,
  isLunarCalendarEnabled: Boolean,
  allDayStartAt: Long,
  allDayEndAt: Long,
  private var notAllDayStartAt: Long,
  private var notAllDayEndAt: Long,
  private val notAllDayTimeZone: DateTimeZone,
  private val calendarId: Long,
  private val localCalendarId: Long,
  private var isLunar: Boolean,
  private var allDay: Boolean
) : BaseDialog(context, StyleIds.Theme_App_FullScreenDialog) {

  /**
   * Epoch millis. When allDay, this is midnight UTC of the chosen date; otherwise it is an instant
   * shown in notAllDayTimeZone. Starts at 0 until init calls setStartAt.
   */
  private var startAt: Long = 0

  private var endAt: Long = 0

  /**
   * Inflated into the base dialog's contents on first access. Every setup step in init touches
   * binding, so the views exist before any listener is attached.
   */
  private val binding: DialogEventAtPickerBinding by lazy {
    DataBindingUtil.inflate(
        LayoutInflater.from(context),
        LayoutIds.dialog_event_at_picker, contents, true
    )
  }

  private val keyboard: NumericKeyboardView by lazy {
    requireViewByIdCompat(ViewIds.keyboard)
  }

  private val monthly: EventMonthlyCalendarView by lazy {
    requireViewByIdCompat(ViewIds.monthly)
  }

  /**
   * The view that shakes when confirm is rejected.
   */
  private val pickerContainer: View by lazy {
    requireViewByIdCompat(ViewIds.dialog_base)
  }

  private var onDateTimeSetListener: OnDateTimeSetListener? = null

  /**
   * Fixed at construction: the day spinner for all-day events, the hour spinner otherwise. Later
   * all-day toggles do not change it.
   */
  private val initialSelectPicker: DateTimePicker.SpinnerField =
      if (allDay) DateTimePicker.SpinnerField.DAY else DateTimePicker.SpinnerField.HOUR

  private val pickerZone: DateTimeZone
    get() = if (allDay) DateTimeZone.UTC else notAllDayTimeZone
  /**
   * Lunar options are passed to the month view only when the feature flag is on and calendarId is
   * not -10.
   */
  private val enableLunar = isLunarCalendarEnabled && calendarId != -10L
  private var keyboardHandler: DateTimeKeyboardController? = null
  /**
   * Once true, moving the start no longer drags the end along with it.
   */
  private var endAtManualSelected: Boolean = false

  /**
   * Uses the visible picker's value. DateTimeUtils.convertToUTCTime converts it with the all-day
   * flag and the zone, and the result is wrapped as a UTC DateTime for the month view.
   */
  private val monthlySelectedDate: DateTime
    get() {
      val at = if (binding.startAtPicker.visibility == View.VISIBLE)
        startAt
      else
        endAt
      return DateTime(DateTimeUtils.convertToUTCTime(at, allDay, pickerZone), DateTimeZone.UTC)
    }

  /**
   * setupKeyboard must run before setupMonthly because the month-view option listener calls
   * keyboardHandler. setupMonthly runs while startAt and endAt are still 0.
   */
  init {
    setupButtons()
    setupTabs()
    setupPickers(isLunar)
    setupKeyboard()
    setupMonthly()

    setOnShowListener {
      window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
    }
    // With both fields at 0, setStartAt(S) sees a gap of 0 and sets endAt to S. The next line then
    // moves endAt to its real value.
    setStartAt(if (allDay) allDayStartAt else notAllDayStartAt)
    setEndAt(if (allDay) allDayEndAt else notAllDayEndAt)
    if (!isStartAt) {
      showEndAtAndSelectDate()
    }
    // Because initialSelectPicker is DAY exactly when allDay, this shows the month view instead of
    // the keyboard only for all-day events.
    setMonthlyMenuVisible(isDateOnlyPicker(initialSelectPicker))
  }

  private fun setupMonthly() {
    monthly.init(calendarId, localCalendarId, allDay, enableLunar, isLunar, monthlySelectedDate)
    // Replaces only the date on the visible picker and keeps that picker's current hour and minute
    // in pickerZone.
    monthly.setOnDateClickListener { year, month, day ->
      val time = DateTime(if (binding.startAtPicker.visibility == View.VISIBLE) startAt else endAt, pickerZone)
      if (binding.startAtPicker.visibility == View.VISIBLE) {
        binding.startAtPicker.setDateTime(year, month, day, time.hourOfDay, time.minuteOfHour)
      } else {
        binding.endAtPicker.setDateTime(year, month, day, time.hourOfDay, time.minuteOfHour)
      }
    }
    // Each flag is toggled only when it differs from the current state, so repeated identical
    // reports do nothing.
    monthly.setOnOptionClickListener { isAllday, isLunar, isMonthlyMenu ->
      if (allDay != isAllday) toggleAllDay()
      if (this.isLunar != isLunar) toggleLunar()
      if (isMonthlyMenu) keyboardHandler?.onMonthlyClick()
    }
  }

  private fun setupPickers(isLunar: Boolean) {
    if (isLunar) {
      binding.startAtPicker.setLunarMode()
      binding.endAtPicker.setLunarMode()
    }
    binding.startAtPicker.setSelectedPicker(binding.startAtPicker.getSpinner(initialSelectPicker))
    binding.endAtPicker.setSelectedPicker(binding.endAtPicker.getSpinner(initialSelectPicker))
    val is24Hour = !DateTimeUtils.isSystem12Hour(context)
    binding.startAtPicker.set24HourMode(is24Hour)
    // A null result from getValidDateTime means the fields did not form a usable time in
    // pickerZone. In that case the picker is reset to the stored startAt and a toast is shown.
    // Otherwise the value is stored, and the month view replaces the keyboard only while a date
    // field is selected.
    binding.startAtPicker.setOnDateTimeChangedListener { _, year, month, dayMonth, hour, minute ->
      val dateTime = DateTimeUtils.getValidDateTime(year, month, dayMonth, hour, minute, pickerZone)
      if (dateTime == null) {
        updateStartAtPicker()
        ToastUtils.show(context, StringResources.time_zone_warning_datetime_none)
      } else {
        setStartAt(dateTime.millis)
        monthly.setSelectedDate(monthlySelectedDate)
        setMonthlyMenuVisible(binding.startAtPicker.isDateSelected)
      }
    }
    binding.endAtPicker.set24HourMode(is24Hour)
    // Mirrors the start listener for endAt and endAtPicker.
    binding.endAtPicker.setOnDateTimeChangedListener { _, year, month, dayMonth, hour, minute ->
      val dateTime = DateTimeUtils.getValidDateTime(year, month, dayMonth, hour, minute, pickerZone)
      if (dateTime == null) {
        updateEndAtPicker()
        ToastUtils.show(context, StringResources.time_zone_warning_datetime_none)
      } else {
        setEndAt(dateTime.millis)
        monthly.setSelectedDate(monthlySelectedDate)
        setMonthlyMenuVisible(binding.endAtPicker.isDateSelected)
      }
    }
  }

  private fun setupTabs() {
    binding.startAtTab.setFocus(true)
    binding.endAtTab.setFocus(false)
    binding.startAtTab.setOnClickListener { showStartAtAndSelectDate() }
    binding.endAtTab.setOnClickListener { showEndAtAndSelectDate() }
    updateTabs()
  }

  /**
   * allDay alone makes this true. Otherwise it is true for the day, month or year field.
   */
  private fun isDateOnlyPicker(initialSelectPicker: DateTimePicker.SpinnerField): Boolean {
    return allDay || initialSelectPicker == DateTimePicker.SpinnerField.DAY
      || initialSelectPicker == DateTimePicker.SpinnerField.MONTH
      || initialSelectPicker == DateTimePicker.SpinnerField.YEAR
  }

  private fun showEndAtPicker() {
    binding.startAtTab.setFocus(false)
    binding.endAtTab.setFocus(true)
    binding.startAtPicker.visibility = View.GONE
    binding.endAtPicker.visibility = View.VISIBLE
    // Must run after the visibility changes, because bindKeyboardToPicker picks its target by
    // visibility.
    bindKeyboardToPicker()
  }

  private fun showStartAtPicker() {
    binding.startAtTab.setFocus(true)
    binding.endAtTab.setFocus(false)
    binding.startAtPicker.visibility = View.VISIBLE
    binding.endAtPicker.visibility = View.GONE
    bindKeyboardToPicker()
  }

  private fun showStartAtAndSelectDate() {
    showStartAtPicker()
    monthly.setSelectedDate(monthlySelectedDate)
  }

  /**
   * Assigns startAt/endAt directly and skips setStartAt, so the gap logic and endAtManualSelected
   * are left untouched.
   */
  private fun toggleAllDay() {
    allDay = !allDay
    monthly.setIsAllday(allDay)
    setSelectTimeEnabled(!allDay)
    if (allDay) {
      // Saves the timed values so their time of day can be restored when all-day is turned off.
      this.notAllDayStartAt = startAt
      this.notAllDayEndAt = endAt
      startAt = toStartOfDayUtc(startAt).millis
      endAt = toStartOfDayUtc(endAt).millis
    } else {
      // Takes the all-day dates and joins them with the saved times in notAllDayTimeZone. For
      // example, an all-day date D plus a saved time of 23:30 gives 23:30 on D in that zone.
      val startDate = DateTime(startAt, DateTimeZone.UTC).toLocalDate()
      val endDate = DateTime(endAt, DateTimeZone.UTC).toLocalDate()
      val startTime = DateTime(notAllDayStartAt, notAllDayTimeZone).toLocalTime()
      val endTime = DateTime(notAllDayEndAt, notAllDayTimeZone).toLocalTime()
      startAt = DateTime(notAllDayTimeZone).withDate(startDate).withTime(startTime).millis
      endAt = DateTime(notAllDayTimeZone).withDate(endDate).withTime(endTime).millis
    }
    updateStartAtPicker()
    updateEndAtPicker()
    updateTabs()
  }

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
    // The month view is shown after any lunar switch, whichever field is selected.
    setMonthlyMenuVisible(true)
  }


  private fun updateEndAtPicker() {
    val dateTime = DateTime(endAt, pickerZone)
    binding.endAtPicker.setDateTime(
        dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth,
        dateTime.hourOfDay, dateTime.minuteOfHour
    )
  }

  private fun updateTabs() {
    binding.startAtTab.setEventAt(startAt, allDay, isLunar, notAllDayTimeZone)
    binding.endAtTab.setEventAt(endAt, allDay, isLunar, notAllDayTimeZone)
  }

  private fun setMonthlyMenuVisible(isMonthlyMenu: Boolean) {
    if (isMonthlyMenu) {
      keyboard.visibility = View.GONE
      monthly.visibility = View.VISIBLE
    } else {
      keyboard.visibility = View.VISIBLE
      monthly.visibility = View.GONE
    }
  }

  /**
   * The newly shown picker takes the field selected on the hidden one, so switching tabs keeps
   * editing the same field, such as minute. Then the keyboard is rebound to it.
   */
  private fun bindKeyboardToPicker() {
    if (binding.startAtPicker.visibility == View.VISIBLE) {
      binding.startAtPicker.setSelectedPicker(binding.startAtPicker.getSpinner(binding.endAtPicker.selectedSpinner))
      keyboardHandler?.bind(binding.startAtPicker)
    } else {
      binding.endAtPicker.setSelectedPicker(binding.endAtPicker.getSpinner(binding.startAtPicker.selectedSpinner))
      keyboardHandler?.bind(binding.endAtPicker)
    }
  }

  private fun updateStartAtPicker() {
    val dateTime = DateTime(startAt, pickerZone)
    binding.startAtPicker.setDateTime(
        dateTime.year, dateTime.monthOfYear, dateTime.dayOfMonth,
        dateTime.hourOfDay, dateTime.minuteOfHour
    )
  }

  private fun setupButtons() {
    setButton(DialogInterface.BUTTON_POSITIVE, context.getString(StringResources.common_confirm), false,
        DialogInterface.OnClickListener { _, _ ->
          // Pending spinner input is committed before the values are checked and handed to the listener.
          binding.startAtPicker.fixSpinnersInput()
          binding.endAtPicker.fixSpinnersInput()
          // Equal values pass; only a start strictly after the end is rejected, and the dialog
          // stays open.
          if (startAt > endAt) {
            shakeContainer()
            return@OnClickListener
          }
          onDateTimeSetListener?.onDateTimeSet(startAt, endAt, allDay, isLunar)
          dismiss() })
    setNegativeButton(StringResources.cancel, null)
  }

  private fun setupKeyboard() {
    // The controller drives both pickers. Finishing the start moves to the end tab. Finishing the
    // end or the whole input clicks the positive button, so it goes through the same check as a
    // tap.
    keyboardHandler = DateTimeKeyboardController(keyboard, binding.startAtPicker, binding.endAtPicker)
        .also { handler ->
          handler.setOnInputCompleteListener(object : DateTimeKeyboardController.InputCompleteListener {
            override fun onStartAtInputComplete() {
              binding.startAtPicker.fixSpinnersInput()
              showEndAtPicker()
            }

            override fun onEndAtInputComplete() {
              binding.endAtPicker.fixSpinnersInput()
              findViewById<View>(ViewIds.positive_button)?.performClick()
            }

            override fun onInputComplete() {
              findViewById<View>(ViewIds.positive_button)?.performClick()
            }

            override fun onStartAtInputCompleteAndNext() {
              showEndAtAndSelectDate()
            }
          })
        }
    bindKeyboardToPicker()
  }


  /**
   * Passes the color to every child that draws with it.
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

  override fun getLayoutResId(): Int {
    return LayoutIds.dialog_event_at_picker_container
  }

  private fun shakeContainer() {
    val shakeAnim = AnimationUtils.loadAnimation(context, AnimResourceIds.vibrate)
    pickerContainer.startAnimation(shakeAnim)
  }

  private fun showEndAtAndSelectDate() {
    showEndAtPicker()
    monthly.setSelectedDate(monthlySelectedDate)
  }

  /**
   * Takes the calendar date in notAllDayTimeZone, not in UTC, and returns that date's midnight in
   * UTC. For example, 23:30 at +09:00 on day D becomes 00:00 UTC on D.
   */
  private fun toStartOfDayUtc(millis: Long): DateTime =
      DateTime(millis, notAllDayTimeZone)
          .toLocalDate()
          .toDateTimeAtStartOfDay(DateTimeZone.UTC)

  /**
   * An unchanged value returns early, so it neither sets the manual flag nor refreshes the views.
   */
  fun setEndAt(endAt: Long) {
    if (this.endAt == endAt) {
      return
    }
    // Any change made while the end picker is visible counts as a manual choice.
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
   * Turns the time fields on or off on both pickers, so only dates stay editable.
   */
  fun setSelectTimeEnabled(enabled: Boolean) {
    binding.startAtPicker.setTimePickerEnabled(enabled)
    binding.endAtPicker.setTimePickerEnabled(enabled)
    updateTabs()
  }

  fun setStartAt(startAt: Long) {
    if (this.startAt == startAt) {
      return
    }
    // The gap is taken from the old values before the overwrite. For example, with a start of
    // 10:00 and an end of 11:00 the gap is 1h, so moving the start to 14:00 sets the end to 15:00.
    // A negative gap leaves the end where it is.
    val gap = endAt - this.startAt
    this.startAt = startAt
    updateStartAtPicker()
    updateTabs()
    if (gap >= 0 && !endAtManualSelected) {
      setEndAt(this.startAt + gap)
    }
  }

  /**
   * Receives the values as stored: UTC midnights when allDay is true, otherwise instants.
   */
  interface OnDateTimeSetListener {
    fun onDateTimeSet(startAt: Long, endAt: Long, allDay: Boolean, isLunar: Boolean)
  }

}
