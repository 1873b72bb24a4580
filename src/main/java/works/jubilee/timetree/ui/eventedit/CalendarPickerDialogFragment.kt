/*
 * Shows a dialog that lists the writable local calendars and sends the one the user taps back to
 * the caller as a fragment result. newInstance stores a request key, a title string resource and
 * an initially selected id in the arguments. onCreateDialog reads the title and id to build the
 * selection view. onCalendarSelected reads the request key, publishes the chosen calendar's id and
 * color under the public EXTRA_SELECTED_* keys, then dismisses. The caller must listen for results
 * on the same request key it passed to newInstance.
 */
package works.jubilee.timetree.ui.eventedit

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import works.jubilee.timetree.application.AppDependencies
import works.jubilee.timetree.model.CalendarAccount
import works.jubilee.timetree.ui.common.EventBusContentFragment

class CalendarPickerDialogFragment : EventBusContentFragment() {
    @SuppressLint("DiscouragedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val titleResId = args.getInt(EXTRA_TITLE_RES_ID)
        // getLong returns 0 when the key is absent, so an instance not built by newInstance starts
        // with id 0 preselected.
        val initialSelectId = args.getLong(EXTRA_INITIAL_SELECT_ID)

        val context = requireActivity()
        return ImportableCalendarSelectView(context).apply {
            baseColor = this@CalendarPickerDialogFragment.baseColor
            setInfoText(titleResId)
            setImportableCalendars(
                AppDependencies.getMergedCalendarModel().loadWritableLocalCalendars(),
                initialSelectId,
            )
            setOnCalendarSelectedListener { calendar -> onCalendarSelected(calendar) }
        }
    }


    private fun onCalendarSelected(calendar: CalendarAccount) {
        // The !! throws if the arguments lack a request key, which only newInstance is shown to
        // supply.
        val requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)
        setFragmentResult(
            requestKey!!, bundleOf(
                EXTRA_SELECTED_CALENDAR_ID to calendar.id,
                EXTRA_SELECTED_CALENDAR_COLOR to calendar.color
            )
        )
        dismiss()
    }

    companion object {
        /**
         * The caller reads these two keys from the result bundle: a Long id and the calendar's
         * color.
         */
        const val EXTRA_SELECTED_CALENDAR_ID = "selected_calendar_id"
        const val EXTRA_SELECTED_CALENDAR_COLOR = "selected_calendar_color"

        private const val EXTRA_REQUEST_KEY = "request_key"
        private const val EXTRA_TITLE_RES_ID = "title_res_id"
        private const val EXTRA_INITIAL_SELECT_ID = "initial_select_id"

        fun newInstance(requestKey: String, titleResId: Int, initialSelectId: Long): CalendarPickerDialogFragment {
            return CalendarPickerDialogFragment().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_TITLE_RES_ID to titleResId,
                    EXTRA_INITIAL_SELECT_ID to initialSelectId
                )
            }
        }
    }
}
