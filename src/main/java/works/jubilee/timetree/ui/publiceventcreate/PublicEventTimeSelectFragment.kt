/*
 * Shows a dialog where the user picks a time of day, then sends the chosen start and end hours and
 * minutes back to the screen that opened it as a fragment result. newInstance packs the request
 * type, times, colour and flag into arguments. onViewCreated wires the time picker and confirm
 * button to TimeSelectViewModel, which takes every picker change and the confirm click. When the
 * view model emits OnDismiss, returnResult reads the request type from the arguments, posts the
 * view model's four time values under that type's key and closes the dialog.
 */
package works.jubilee.timetree.ui.publiceventcreate

import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels

import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import app.res.ColorResources as ColorRes
import com.wada811.viewbindingktx.viewBinding

import org.joda.time.DateTime
import org.joda.time.DateTimeZone

import works.jubilee.timetree.core.core.putEnum
import works.jubilee.timetree.databinding.DialogPublicEventTimeSelectBinding
import works.jubilee.timetree.tortanor.ui.edit.EventTimeType
import works.jubilee.timetree.util.TimeTreeDateUtils
import works.jubilee.timetree.util.disposeOnLifecycle

class PublicEventTimeSelectFragment : PublicEventTimeSelectDialogFragmentBase(
    LayoutIds.dialog_public_event_time_select
) {

    /**
     * Falls back to the green colour resource when the arguments lack a colour; newInstance always
     * stores one, so the fallback applies only to arguments built some other way.
     */
    private val baseColor: Int
        get() = requireArguments().getInt(
            EXTRA_COLOR, ContextCompat.getColor(requireContext(), ColorRes.green)
        )

    /**
     * Fails fast rather than posting a result: a missing key throws from require, and a null or
     * non-EventTimeType value throws from requireNotNull or error.
     */
    private fun returnResult() {
        val bundle = requireArguments()
        require(bundle.containsKey(FRAG_REQUEST_SELECT_TIME_TYPE_KEY)) {
            "Bundle has no key $FRAG_REQUEST_SELECT_TIME_TYPE_KEY"
        }
        // The typed getSerializable overload is only used above API 33
        val value: Enum<*>? = if (Build.VERSION.SDK_INT > 33) {
            bundle.getSerializable(FRAG_REQUEST_SELECT_TIME_TYPE_KEY, EventTimeType::class.java)
        } else {
            bundle.getSerializable(FRAG_REQUEST_SELECT_TIME_TYPE_KEY) as? EventTimeType
        }
        val requestTimeType = requireNotNull(value) as? EventTimeType
            ?: error("Wrong type key $FRAG_REQUEST_SELECT_TIME_TYPE_KEY")
        // The request key is requestTimeType.value, so the caller must listen on that same key;
        // the result carries the view model's current values, not the arguments.
        setFragmentResult(
            requestTimeType.value,
            bundleOf(
                FRAG_RESULT_START_HOUR_KEY to viewModel.startHour,
                FRAG_RESULT_START_MIN_KEY to viewModel.startMin,
                FRAG_RESULT_END_HOUR_KEY to viewModel.endHour,
                FRAG_RESULT_END_MIN_KEY to viewModel.endMin
            )
        )
        // Runs after setFragmentResult so the result is stored before the dialog is torn down.
        dismiss()
    }

    val viewModel: TimeSelectViewModel by viewModels()

    private val binding: DialogPublicEventTimeSelectBinding by viewBinding(
        DialogPublicEventTimeSelectBinding::bind
    )

    private fun setupViews() = with(binding) {
        label.setText(getString(viewModel.defaultTimeSelectLabelResId))

        // The current UTC date is kept and only hour and minute are replaced, so an initial time
        // of (9, 30) puts today's UTC date at 09:30 into the picker.
        val (hour, min) = viewModel.initialTime
        DateTime(DateTimeZone.UTC)
            .withHourOfDay(hour)
            .withMinuteOfHour(min)
            .let {
                timePicker.setDateTime(
                    it.year,
                    it.monthOfYear,
                    it.dayOfMonth,
                    it.hourOfDay,
                    it.minuteOfHour
                )
            }
        // With the date part locked, only the hour and minute that the user changes matter.
        timePicker.setDatePickerEnabled(false)
        timePicker.setBaseColor(baseColor)
        // Only hour and minute are passed on; the year, month and day arguments are ignored.
        timePicker.setOnDateTimeChangedListener { _, _, _, _, hour, minute ->
            viewModel.onTimeChanged(hour, minute)
        }

        submitButton.setText(getString(StringResources.common_confirm))
        submitButton.setOnClickListener {
            viewModel.onConfirmButtonClicked()
        }
        // The picker shows 24-hour mode exactly when the system is not set to a 12-hour clock.
        timePicker.set24HourMode(!TimeTreeDateUtils.isSystem12Hour(requireContext()))

        // The subscription is disposed with this fragment's lifecycle, so an OnDismiss after
        // teardown does not call returnResult.
        viewModel.callbacks
            .subscribe {
                // OnDismiss is the only event handled here.
                when (it) {
                    TimeSelectViewModel.Event.OnDismiss -> {
                        returnResult()
                    }
                }
            }
            .disposeOnLifecycle(lifecycleOwner = this@PublicEventTimeSelectFragment)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    companion object {

        /**
         * Returns a new instance of [PublicEventTimeSelectFragment].
         */
        @JvmStatic
        fun newInstance(
            requestTimeType: EventTimeType,
            startHour: Int,
            startMin: Int,
            endHour: Int,
            endMin: Int,
            color: Int,
            edit: Boolean
        ): PublicEventTimeSelectFragment {
            // All seven values go into the arguments bundle so that they survive the fragment
            // being recreated from its arguments.
            return PublicEventTimeSelectFragment().apply {
                arguments = Bundle().apply {
                    putEnum(FRAG_REQUEST_SELECT_TIME_TYPE_KEY, requestTimeType)
                    putInt(EXTRA_START_HOUR, startHour)
                    putInt(EXTRA_START_MIN, startMin)
                    putInt(EXTRA_END_HOUR, endHour)
                    putInt(EXTRA_END_MIN, endMin)
                    putInt(EXTRA_COLOR, color)
                    putBoolean(EXTRA_EDIT, edit)
                }
            }
        }
    }

}

private const val EXTRA_START_HOUR = "start_hour"
private const val EXTRA_START_MIN = "start_min"
private const val EXTRA_END_HOUR = "end_hour"
private const val EXTRA_END_MIN = "end_min"
private const val EXTRA_COLOR = "color"
private const val EXTRA_EDIT = "edit"
private const val FRAG_REQUEST_SELECT_TIME_TYPE_KEY = "request_select_time_type"
/**
 * The result keys reuse the argument key strings, so the result bundle holds "start_hour",
 * "start_min", "end_hour" and "end_min".
 */
private const val FRAG_RESULT_START_HOUR_KEY = EXTRA_START_HOUR
private const val FRAG_RESULT_START_MIN_KEY = EXTRA_START_MIN
private const val FRAG_RESULT_END_HOUR_KEY = EXTRA_END_HOUR
private const val FRAG_RESULT_END_MIN_KEY = EXTRA_END_MIN
