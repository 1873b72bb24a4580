/*
 * Asks the user to pick a recurrence kind and returns a computed repeat date through the fragment
 * result API. newInstance stores the request key, base color, initial type and displayed start
 * time. onCreateDialog builds a RecurrenceSelectorView from these, and its confirm button converts
 * the start time with LunarUtils and posts the result under EXTRA_RDATE.
 */
package works.jubilee.timetree.ui.eventedit

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.resources4.StringResources
import works.jubilee.timetree.ui.common.BaseDialogFragment
import works.jubilee.timetree.util.LunarUtils

class RepeatDateDialogFragment : BaseDialogFragment() {

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_BASE_COLOR = "base_color"
        const val EXTRA_TYPE = "type"
        const val EXTRA_RDATE = "rdate"
        const val EXTRA_DISPLAY_START_AT = "start_at"

        fun newInstance(
            requestKey: String,
            baseColor: Int,
            displayStartAt: Long,
            type: Int
        ): RepeatDateDialogFragment {
            return RepeatDateDialogFragment().apply {
                arguments = bundleOf(
                    "request_key" to requestKey,
                    "base_color" to baseColor,
                    "type" to type,
                    "start_at" to displayStartAt
                )
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val type = requireArguments().getInt(EXTRA_TYPE)
        val startAt = requireArguments().getLong(EXTRA_DISPLAY_START_AT)

        val builder = RecurrenceSelectorView(requireActivity(), type).apply {
            // Falls back to the fragment's own baseColor only when the argument is missing, and
            // newInstance always supplies it.
            setBaseColor(requireArguments().getInt(EXTRA_BASE_COLOR, this@RepeatDateDialogFragment.baseColor))
            // With a null listener, cancel posts no result, so the listener receives a result only
            // after confirm.
            setNegativeButton(StringResources.cancel, null)
            setPositiveButton(StringResources.common_confirm) { dialog, which ->
                // Type 1 repeats monthly, type 2 yearly; any other type yields no date
                val date = when (this.type) {
                    1 -> {
                        LunarUtils.getInstance().getRepeatMonthSolarDate(startAt, 1)
                    }
                    2 -> {
                        LunarUtils.getInstance().getRepeatYearSolarDate(startAt, 1)
                    }
                    else -> ""
                }
                // The !! throws if the request key was never stored, and newInstance always stores
                // it.
                val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
                setFragmentResult(requestKey, bundleOf(EXTRA_RDATE to date))
            }
        }

        return builder
    }
}
