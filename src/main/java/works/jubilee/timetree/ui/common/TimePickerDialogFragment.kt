/*
 * Shows a bottom-sheet time picker whose hour, minute and color come from TimePickerViewModel, and
 * writes the picker's changes back to it. The caller builds it through newInstance, which stores
 * the request key and options in the arguments, and onViewCreated configures the picker from them.
 * Every dismissal posts a fragment result under that request key with the chosen minutes and
 * whether the user canceled.
 */
package works.jubilee.timetree.ui.common

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import works.jubilee.timetree.databinding.DialogTimeSelectBinding
import works.jubilee.timetree.util.DateTimeUtils
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

class TimePickerDialogFragment : HiltTimeSelectDialogFragment() {

    private lateinit var binding: DialogTimeSelectBinding
    private val viewModel by viewModels<TimePickerViewModel>()

    /**
     * Starts true and is cleared only by the submit button, so back presses, swipes, outside taps
     * or any other way of closing report a canceled result.
     */
    var isCanceled = true

    private fun setupPicker() {
        binding.timePicker.setMinuteInterval(requireArguments().getInt(EXTRA_MINUTE_INTERVAL))
        // The picker takes a full date, so today's date in UTC is filled in around the view
        // model's hour and minute. The date part cannot be edited because the date picker is
        // disabled below.
        val selectedDateTime = DateTime(DateTimeZone.UTC)
            .withHourOfDay(viewModel.hour)
            .withMinuteOfHour(viewModel.min)
        binding.timePicker.setDateTime(
            selectedDateTime.year,
            selectedDateTime.monthOfYear,
            selectedDateTime.dayOfMonth,
            selectedDateTime.hourOfDay,
            selectedDateTime.minuteOfHour
        )
        binding.timePicker.setDatePickerEnabled(false)
        binding.timePicker.setBaseColor(viewModel.color)

        binding.timePicker.setOnDateTimeChangedListener { _, _, _, _, hourOfDay, minute ->
            onTimePickerChanged(hourOfDay, minute)
        }

        binding.submit.setOnClickListener {
            onSubmitClick(it)
        }
    }

    private fun onTimePickerChanged(hourOfDay: Int, minute: Int) {
        viewModel.onTimeChanged(hourOfDay, minute)
    }

    private fun onSubmitClick(view: View) {
        isCanceled = false
        dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return HideKeyboardBottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DialogTimeSelectBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewModel = viewModel
        // Follows the system setting: with a 12-hour system clock, isSystem12Hour is true and the
        // picker is put in 12-hour mode.
        binding.timePicker.set24HourMode(!DateTimeUtils.isSystem12Hour(requireContext()))
        setupPicker()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Assumes the fragment was built through newInstance; without arguments or a request key
        // this throws.
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        setFragmentResult(
            requestKey,
            bundleOf(
                EXTRA_IS_CANCELED to isCanceled,
                EXTRA_SELECTED_MINUTES to viewModel.timeMinutes
            )
        )
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        const val EXTRA_IS_CANCELED = "is_canceled"
        const val EXTRA_SELECTED_MINUTES = "selected_minutes"
        private const val EXTRA_MINUTE_INTERVAL = "minute_interval"

        fun newInstance(
            requestKey: String,
            selectedMinutes: Int,
            title: Int,
            minuteInterval: Int = 1,
        ) = TimePickerDialogFragment().apply {
            // selectedMinutes is stored under the same key that onDismiss uses for the result,
            // next to the request key and minute interval that the dialog reads back.
            arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_SELECTED_MINUTES to selectedMinutes,
                "title" to title,
                EXTRA_MINUTE_INTERVAL to minuteInterval
            )
        }
    }
}
