/*
 * Shows a date-selection dialog seeded from fragment arguments and reports the chosen date back
 * through the Fragment Result API. newInstance packs the request key, the initial year, month and
 * day, and the UTC bounds into arguments. onCreateDialog reads them back to configure the dialog,
 * and when the user sets a date, dispatchDateSet publishes year, month and day under that request
 * key. Callers must register a fragment result listener for the same key and read the values with
 * EXTRA_YEAR, EXTRA_MONTH and EXTRA_DAY.
 */
package works.jubilee.timetree.ui.common

import android.app.Dialog
import android.os.Bundle
import android.widget.DatePicker
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult

class DatePickerDialogFragment : BaseDialogFragment() {

    companion object {

        fun newInstance(
            requestKey: String,
            year: Int,
            month: Int,
            dayOfMonth: Int,
            minDateUtc: Long,
            maxDateUtc: Long
        ): DatePickerDialogFragment {
            return DatePickerDialogFragment().apply {
                // Values travel in the arguments Bundle rather than in fields, so they survive the
                // fragment being recreated by the FragmentManager.
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_YEAR to year,
                    EXTRA_MONTH to month,
                    EXTRA_DAY to dayOfMonth,
                    EXTRA_MIN_DATE_UTC to minDateUtc,
                    EXTRA_MAX_DATE_UTC to maxDateUtc
                )
            }
        }

        private const val EXTRA_REQUEST_KEY = "request_key"

        /**
         * Public because the result bundle reuses the argument keys, so listeners read the picked
         * date with these same constants.
         */
        const val EXTRA_YEAR = "year"

        const val EXTRA_MONTH = "month"

        const val EXTRA_DAY = "day"

        private const val EXTRA_MIN_DATE_UTC = "min_date_utc"

        private const val EXTRA_MAX_DATE_UTC = "max_date_utc"
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val year = args.getInt(EXTRA_YEAR)
        val month = args.getInt(EXTRA_MONTH)
        val day = args.getInt(EXTRA_DAY)
        val minDate = args.getLong(EXTRA_MIN_DATE_UTC)
        val maxDate = args.getLong(EXTRA_MAX_DATE_UTC)
        // The listener's year, month and dayOfMonth shadow the argument values read above, so the
        // result carries the user's pick and not the initial date.
        return DateSelectionDialog(requireActivity()).also { dialog ->
            dialog.setOnDateSetListener { picker, year, month, dayOfMonth ->
                dispatchDateSet(picker, year, month, dayOfMonth)
            }
            dialog.setBaseColor(baseColor)
            dialog.setDate(year, month, day)
            dialog.setMaxDate(maxDate)
            dialog.setMinDate(minDate)
        }
    }

    private fun dispatchDateSet(datePicker: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // This is the key given to newInstance. The result goes to whichever listener registered
        // that key.
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!
        setFragmentResult(requestKey, bundleOf(EXTRA_YEAR to year, EXTRA_MONTH to month, EXTRA_DAY to dayOfMonth))
    }
}
