/*
 * Bottom sheet that lets the user pick a time of day and returns it to the caller through the
 * Fragment Result API. The result is sent under the request key given to newInstance. The picker
 * starts from the view model's hour and minute, and each change is passed to
 * viewModel.onTimeChanged. On any dismissal, onDismiss sends a bundle with the view model's
 * timeMinutes and a canceled flag. The flag stays true unless the confirm button closed the sheet.
 */
package works.jubilee.timetree.ui.common

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import app.res.ThemeColorResources as ColorResources
import designsystem.obtainThemeColor
import com.wada811.viewbindingktx.viewBinding
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.databinding.DialogTimeSelectBinding
import works.jubilee.timetree.util.TimeTreeDateUtils

class TimeSelectDialog : InjectableBottomSheetFragment(LayoutIds.dialog_time_select) {

    companion object {
        /**
         * These two public keys name the entries of the result bundle that callers read.
         * EXTRA_SELECTED_MINUTES also names the starting value in the arguments.
         */
        const val EXTRA_SELECTED_MINUTES = "selected_minutes"
        const val EXTRA_IS_CANCELED = "is_canceled"
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_MINUTE_INTERVAL = "minute_interval"

        fun newInstance(
            requestKey: String,
            selectedMinutes: Int,
            title: Int,
            minuteInterval: Int = 1
        ): TimeSelectDialog {
            return TimeSelectDialog().apply {
                // The title is a string resource id stored under a literal key, and the view
                // model's title is later passed to getString.
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_SELECTED_MINUTES to selectedMinutes,
                    "title" to title,
                    EXTRA_MINUTE_INTERVAL to minuteInterval
                )
            }
        }
    }

    private val viewModel by viewModels<TimePickerViewModel>()
    private val binding by viewBinding(DialogTimeSelectBinding::bind)

    /**
     * Starts true so that back presses, swipes and outside taps report a cancel. Only
     * handleSubmitClick sets it to false.
     */
    private var isCanceled = true

    private fun setupTimePicker() {
        binding.timePicker.apply {
            // 24-hour mode is used unless the device is set to a 12-hour clock.
            set24HourMode(!TimeTreeDateUtils.isSystem12Hour(requireContext()))
            // The step comes from newInstance and defaults to 1 there.
            setMinuteInterval(requireArguments().getInt(EXTRA_MINUTE_INTERVAL))
            // Only the time of day is picked; the date part is today's in UTC
            val time = DateTime(DateTimeZone.UTC)
                .withHourOfDay(viewModel.hour)
                .withMinuteOfHour(viewModel.min)
            setDateTime(
                time.year,
                time.monthOfYear,
                time.dayOfMonth,
                time.hourOfDay,
                time.minuteOfHour
            )
            // Only the time is edited, so the fixed UTC date cannot be changed.
            setDatePickerEnabled(false)
            setBaseColor(requireContext().obtainThemeColor(ColorResources.brandColor))
            setOnDateTimeChangedListener { dateTimePicker, year, monthOfYear, dayOfMonth, hour, minute ->
                handleTimeChanged(dateTimePicker, year, monthOfYear, dayOfMonth, hour, minute)
            }
        }
        binding.label.text = getString(viewModel.title)
        binding.bottomSheetCta.submitButton.apply {
            text = getString(StringResources.common_confirm)
            setOnClickListener { handleSubmitClick(it) }
        }
    }

    private fun handleTimeChanged(
        dateTimePicker: DateTimePicker?,
        year: Int,
        monthOfYear: Int,
        dayOfMonth: Int,
        hour: Int,
        minute: Int
    ) {
        // The year, month and day arguments are ignored; only hour and minute reach the view
        // model.
        viewModel.onTimeChanged(hour, minute)
    }

    private fun handleSubmitClick(view: View) {
        // The flag must be cleared before dismiss(), because onDismiss reads it when it builds the
        // result.
        isCanceled = false
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // The !! throws if the arguments lack a request key, as they would if the dialog was built
        // without newInstance.
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        // Sending the result here, rather than in the click handler, means every way of closing
        // the sheet delivers exactly one result.
        setFragmentResult(
            requestKey,
            bundleOf(
                EXTRA_IS_CANCELED to isCanceled,
                EXTRA_SELECTED_MINUTES to viewModel.timeMinutes
            )
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupTimePicker()
    }
}
