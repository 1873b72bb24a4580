/*
 * Shows a RecurLunarPickerDialog and reports the chosen repeat date through the fragment result
 * API. newInstance stores the request key, base color, start time and type in the arguments, and
 * onCreateDialog reads them back. On confirm, the start time is converted to a solar date string
 * for monthly (type 1) or yearly (type 2) lunar repetition. That string is sent under EXTRA_RDATE
 * to the request key; any other type sends an empty string, and cancel sends nothing.
 */
package works.jubilee.timetree.ui.eventedit

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.resources4.StringResources
import works.jubilee.timetree.ui.common.EventBusContentFragment
import works.jubilee.timetree.util.LunarCalendar

/**
 * 繰り返し日付決定用ダイアログ.
 */
class RepeatDateDialog : EventBusContentFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val type = requireArguments().getInt(EXTRA_TYPE)
        val displayStartAt = requireArguments().getLong(EXTRA_DISPLAY_START_AT)
        val picker = RecurLunarPickerDialog(requireActivity(), type)
        // If no base color argument is present, the fragment's own baseColor is used.
        picker.setBaseColor(requireArguments().getInt(EXTRA_BASE_COLOR, baseColor))
        picker.setNegativeButton(StringResources.cancel, null)
        picker.setPositiveButton(StringResources.common_confirm) { _: DialogInterface?, _: Int ->
            val rdate = when (picker.type) {
                1 -> {
                    LunarCalendar.getInstance(requireContext())
                        .getRepeatMonthSolarDate(displayStartAt, 1)
                }
                2 -> {
                    LunarCalendar.getInstance(requireContext())
                        .getRepeatYearSolarDate(displayStartAt, 1)
                }
                else -> ""
            }
            setFragmentResult(
                requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!,
                result = bundleOf(EXTRA_RDATE to rdate)
            )
        }
        return picker
    }

    companion object {

        const val EXTRA_RDATE = "rdate"
        const val EXTRA_TYPE = "type"
        const val EXTRA_DISPLAY_START_AT = "start_at"
        /**
         * These keys are private, so only newInstance can supply them.
         */
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_BASE_COLOR = "base_color"

        fun newInstance(
            requestKey: String,
            baseColor: Int,
            displayStartAt: Long,
            type: Int
        ): RepeatDateDialog = RepeatDateDialog().apply {
            arguments = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                EXTRA_BASE_COLOR to baseColor,
                EXTRA_TYPE to type,
                EXTRA_DISPLAY_START_AT to displayStartAt
            )
        }
    }
}
