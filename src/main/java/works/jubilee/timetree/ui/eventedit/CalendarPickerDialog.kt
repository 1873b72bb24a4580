/*
 * Shows a dialog listing the writable local calendars, reports the one the user picks back to the
 * caller through the fragment result API, and then closes. newInstance stores the request key,
 * title resource and preselected calendar id in the arguments. onCreateDialog reads them to build
 * a CalendarSelectView, and that view's selection callback runs onCalendarSelected, which sends
 * the calendar's id and color under the stored request key.
 */
package works.jubilee.timetree.ui.eventedit

import android.annotation.SuppressLint
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.setFragmentResult
import androidx.core.os.bundleOf
import works.jubilee.timetree.application.AppServices
import works.jubilee.timetree.model.CalendarAccount
import works.jubilee.timetree.ui.common.BaseDialogFragment

internal class CalendarPickerDialog : BaseDialogFragment() {

    @SuppressLint("DiscouragedApi")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val arguments = requireArguments()
        val titleResId = arguments.getInt(EXTRA_TITLE_RES_ID)
        // Bundle.getLong returns 0 when the key is absent, so a dialog not built through
        // newInstance gets 0 as its preselection id.
        val initialSelectId = arguments.getLong(EXTRA_INITIAL_SELECT_ID)

        val context = requireActivity()

        return CalendarSelectView(context).apply {
            setBaseColor(this@CalendarPickerDialog.baseColor)
            setInfoText(titleResId)
            // Calendars are loaded each time the dialog is created, so a recreated dialog lists
            // the current writable local calendars.
            val calendars = AppServices.mergedCalendarModel.loadWritableLocalCalendars()
            setImportableCalendars(calendars, initialSelectId)
            setOnCalendarSelectedListener(object : CalendarSelectView.OnCalendarSelectedListener {
                override fun onCalendarSelected(calendar: CalendarAccount?) = this@CalendarPickerDialog.onCalendarSelected(calendar)
            })
        }
    }

    private fun onCalendarSelected(calendar: CalendarAccount?) {
        // Because the request key comes from the arguments, the result reaches the listener
        // registered for the key passed to newInstance. That listener reads the id and color
        // through the two public result keys below.
        setFragmentResult(
            requestKey = requireArguments().getString(EXTRA_REQUEST_KEY)!!,
            result = bundleOf(
                EXTRA_SELECTED_CALENDAR_ID to calendar!!.id,
                EXTRA_SELECTED_CALENDAR_COLOR to calendar.color
            )
        )
        dismiss()
    }

    companion object {

        private const val EXTRA_REQUEST_KEY = "request_key"

        private const val EXTRA_TITLE_RES_ID = "title_res_id"

        private const val EXTRA_INITIAL_SELECT_ID = "initial_select_id"

        const val EXTRA_SELECTED_CALENDAR_ID = "selected_calendar_id"

        const val EXTRA_SELECTED_CALENDAR_COLOR = "selected_calendar_color"

        fun newInstance(
            requestKey: String,
            titleResId: Int,
            initialSelectId: Long
        ): CalendarPickerDialog {
            return CalendarPickerDialog().apply {
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    EXTRA_TITLE_RES_ID to titleResId,
                    EXTRA_INITIAL_SELECT_ID to initialSelectId
                )
            }
        }

    }
}
