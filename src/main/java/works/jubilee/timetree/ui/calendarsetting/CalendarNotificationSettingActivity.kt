/*
 * A settings screen where the user chooses how push notifications for one calendar arrive: all of
 * them, only for events they attend, or as a summary at a chosen time of day. The sealed Setting
 * type models these choices, rebuilds one from a calendar's stored fields and writes one back onto
 * a calendar. In onCreate, radio changes and time-picker results flow through the view model's
 * checkedRadio, selectedSetting and selectedTime. Each new selectedSetting value is handed back to
 * the caller as the activity result under EXTRA_SETTING.
 */
package works.jubilee.timetree.ui.calendarsetting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.viewModels
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.ViewIds
import com.wada811.viewbindingktx.viewBinding
import app.res.ColorResources as ColorRes
import designsystem.compatColor
import java.util.Locale
import kotlinx.parcelize.Parcelize
import app.resources4.StringResources
import app.calendar4.TimeOption
import works.jubilee.timetree.core.ui.display.enableEdgeToEdgeWithInsets
import works.jubilee.timetree.core.ui.display.setupWithActivity
import works.jubilee.timetree.databinding.CalendarNotificationSettingBinding
import works.jubilee.timetree.databinding.setViewModel
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.ui.common.TimeMenuDialogFragment
import works.jubilee.timetree.util.TextFormatter
import works.jubilee.timetree.util.TimeTreeDateUtils

class CalendarNotificationSettingActivity :
    BaseCalendarNotificationSettingActivity(LayoutIds.activity_calendar_notification_setting) {

    /**
     * Parcelable, so a setting can travel in intent extras both into and out of this activity.
     */
    sealed class Setting : Parcelable {

        /**
         * Each case sets the same four fields, so applying a setting fully replaces the previous
         * one; zoneId is used only by ReceiveAtCustomizedTime.
         */
        abstract fun applyToCalendar(calendar: OvenCalendar, zoneId: String)

        @Parcelize
        data object ReceiveAll : Setting() {
            override fun applyToCalendar(calendar: OvenCalendar, zoneId: String) {
                calendar.pushAlert = true
                calendar.alertFilterAttendee = false
                // Clearing both summary fields makes getInstanceFromCalendar read the calendar
                // back as a non-summary setting.
                calendar.summarizedPushNotificationLocalTime = ""
                calendar.summarizedPushNotificationTimezone = ""
            }
        }

        @Parcelize
        data object ReceiveAttended : Setting() {
            override fun applyToCalendar(calendar: OvenCalendar, zoneId: String) {
                calendar.pushAlert = true
                calendar.alertFilterAttendee = true
                calendar.summarizedPushNotificationLocalTime = ""
                calendar.summarizedPushNotificationTimezone = ""
            }
        }

        @Parcelize
        data class ReceiveAtCustomizedTime(
            val minuteInDay: Int,
        ) : Setting() {
            /**
             * For example, minuteInDay 570 gives hour 9 and minute 30, stored below as "09:30";
             * Locale.US keeps the digits ASCII.
             */
            val hour: Int get() = minuteInDay / 60
            val minute: Int get() = minuteInDay % 60

            override fun applyToCalendar(calendar: OvenCalendar, zoneId: String) {
                calendar.pushAlert = true
                calendar.alertFilterAttendee = false
                calendar.summarizedPushNotificationLocalTime =
                    "%02d:%02d".format(Locale.US, hour, minute)
                // getInstanceFromCalendar restores this case only when both this zone and the time
                // are non-blank.
                calendar.summarizedPushNotificationTimezone = zoneId
            }
        }

        companion object {

            @JvmStatic
            fun getInstanceFromCalendar(calendar: OvenCalendar): Setting {
                // The attendee filter is checked first, so it wins even if a summary time is also
                // stored.
                if (calendar.alertFilterAttendee) {
                    return ReceiveAttended
                }
                // Example: "07:30" splits into 7 and 30, giving 7 * 60 + 30 = 450; a non-numeric
                // part counts as 0.
                val time = calendar.summarizedPushNotificationLocalTime
                val zoneId = calendar.summarizedPushNotificationTimezone
                // A missing time or zone falls back to ReceiveAll.
                if (time.isNullOrBlank() || zoneId.isNullOrBlank()) {
                    return ReceiveAll
                }

                // The stored "HH:mm" local time is turned into minutes of the day.
                return time.split(":")
                    .map { it.toIntOrNull() ?: 0 }
                    .foldIndexed(0) { index, sum, next ->
                        if (index == 0) sum + next * 60
                        else sum + next
                    }
                    .let { ReceiveAtCustomizedTime(minuteInDay = it) }
            }
        }
    }

    private val binding: CalendarNotificationSettingBinding by viewBinding(CalendarNotificationSettingBinding::bind)

    private val viewModel: CalendarNotificationSettingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdgeWithInsets()
        super.onCreate(savedInstanceState)

        // Toggling this radio only redraws the summary label, with or without highlighting.
        binding.receiveAtCustomizedTime.setOnCheckedChangeListener { _, isChecked ->
            updateTimeSummary(isChecked)
        }
        binding.receiveAtCustomizedTime.setOnClickListener {
            // Fails if no time has been set yet; the picker opens at the current time with a step
            // of MINUTE_SPINNER_INTERVAL minutes.
            val minuteInDay = requireNotNull(viewModel.selectedTime.value)
            TimeMenuDialogFragment.newInstance(
                REQUEST_KEY_TODAY_ALARM,
                minuteInDay,
                StringResources.calendar_edit_time_picker_title,
                TimeOption.CALENDAR_SUMMARY_MENU,
                MINUTE_SPINNER_INTERVAL,
            ).also {
                it.show(supportFragmentManager, "today_alarm_picker")
            }
        }

        binding.setViewModel(viewModel)
        binding.toolbar.toolbar.setupWithActivity(this, StringResources.calendar_edit_customize_notification)

        // Receives the picker's answer under the same request key used when it was shown.
        supportFragmentManager.setFragmentResultListener(REQUEST_KEY_TODAY_ALARM, this) { _, bundle ->
            if (bundle.getBoolean("is_canceled")) {
                // Canceling the picker checks the radio of the current setting again.
                viewModel.checkedRadio.value = when (viewModel.selectedSetting.value!!) {
                    is Setting.ReceiveAll ->
                        ViewIds.receive_all

                    is Setting.ReceiveAttended ->
                        ViewIds.receive_attended

                    is Setting.ReceiveAtCustomizedTime ->
                        ViewIds.receive_at_customized_time
                }
            } else {
                // The picked value is a minute of the day, the same unit as
                // ReceiveAtCustomizedTime.minuteInDay.
                val time = bundle.getInt("selected_minutes")
                viewModel.selectedSetting.value = Setting.ReceiveAtCustomizedTime(time)
            }
        }
        // Only two radios map straight to a setting; the customized-time radio yields null, so
        // that setting changes only when the picker returns a time.
        viewModel.checkedRadio.observe(this) {
            val selectedSetting = when (it) {
                ViewIds.receive_all -> Setting.ReceiveAll

                ViewIds.receive_attended -> Setting.ReceiveAttended

                else -> null
            }
            if (selectedSetting != null) {
                viewModel.selectedSetting.value = selectedSetting
            }
        }
        // Copies a customized time into selectedTime so the label follows it, then updates the
        // activity result on every change.
        viewModel.selectedSetting.observe(this) {
            if (it is Setting.ReceiveAtCustomizedTime) {
                viewModel.selectedTime.value = it.minuteInDay
            }
            setResult(RESULT_OK, Intent().putExtra(EXTRA_SETTING, it))
        }

        viewModel.selectedTime.observe(this) {
            // The time is highlighted only while the customized-time radio is checked.
            val checked = viewModel.checkedRadio.value == ViewIds.receive_at_customized_time
            updateTimeSummary(checked = checked)
        }
    }

    private fun updateTimeSummary(checked: Boolean) {
        // Requires selectedTime to be set; for example 1290 becomes hour 21, minute 30 before
        // locale formatting.
        val minuteInDay = viewModel.selectedTime.value!!
        val hourOfDay = minuteInDay / 60
        val minute = minuteInDay % 60
        val timeText = TimeTreeDateUtils.formatTime(this, hourOfDay, minute)
        binding.receiveAtCustomizedTime.text = TextFormatter.parseIOSHighlightText(
            getString(StringResources.calendar_edit_summary_notification_title),
            compatColor(ColorRes.text_on_surface),
            checked,
            timeText,
        )
    }

    companion object {
        const val EXTRA_SETTING = "setting"

        private const val MINUTE_SPINNER_INTERVAL = 30

        /**
         * Links the shown picker to the fragment result listener in onCreate.
         */
        private const val REQUEST_KEY_TODAY_ALARM = "today_alarm"

        @JvmStatic
        fun createIntent(context: Context, setting: Setting): Intent {
            return Intent(context, CalendarNotificationSettingActivity::class.java).putExtra(
                "selected_setting", setting
            )
        }
    }

}
