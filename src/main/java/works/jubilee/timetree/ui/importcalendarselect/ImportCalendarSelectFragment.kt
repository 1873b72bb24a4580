/*
 * Shows a bottom-sheet dialog where the user picks calendars to import, each with a label, and
 * sends the picks back to the opener through the fragment result API under the caller's request
 * key. The view model's callback stream drives the screen. A list event installs the adapter. A
 * label event opens a label picker, and that picker's result is routed back by local calendar id
 * to update the matching row. Confirm sends calendar-id/label-id pairs, while cancel sends only a
 * canceled flag under the same key.
 */
package works.jubilee.timetree.ui.importcalendarselect

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import app.resources5.Styles
import app.resources4.StringResources
import com.wada811.databindingktx.dataBinding
import timber.log.Timber
import works.jubilee.timetree.databinding.DialogImportCalendarSelectBinding
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.ui.common.LabelSelectDialog
import works.jubilee.timetree.util.disposeOnLifecycle
import works.jubilee.timetree.core.core.requireBundle
import works.jubilee.timetree.core.core.requireString

class ImportCalendarSelectFragment :
    ImportCalendarSelectDialogFragmentBase() {

    val binding: DialogImportCalendarSelectBinding by dataBinding()

    val viewModel: ImportCalendarSelectViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.confirm.setOnClickListener(::onConfirmClicked)
        // The calendar name is a required argument, so the fragment must be built through
        // newInstance or with an equivalent bundle.
        binding.subInformation.text = getString(
            StringResources.import_os_calendar_select_dialog_description,
            requireArguments().requireString("calendar_name")
        )

        // Events are handled until the lifecycle disposes the subscription, and event types other
        // than these two are only logged.
        viewModel.callback.subscribe {
            when (it) {
                is ImportCalendarSelectViewModel.ViewEvent.ShowCalendarList -> {
                    // The selection callback keeps confirm enabled only while at least one
                    // calendar is selected.
                    binding.calendarList.adapter = CalendarSelectAdapter(
                        viewModel,
                        it.calendarItems,
                        { selectedCalendars ->
                            binding.confirm.isEnabled = selectedCalendars.isNotEmpty()
                        }
                    )
                    // Syncs the button right after the adapter is installed: a missing adapter or
                    // an empty selection gives false, so confirm stays disabled unless rows start
                    // selected.
                    binding.confirm.isEnabled = findCalendarAdapter()?.selectedCalendars?.isEmpty() == false
                }
                is ImportCalendarSelectViewModel.ViewEvent.LabelClicked -> {
                    // The local calendar id rides along in the label dialog's extra bundle so that
                    // its result can be matched back to the row that asked for it.
                    LabelSelectDialog.newInstance(
                        REQUEST_KEY_LABEL,
                        it.calendarId,
                        it.labelId,
                        bundleOf(
                            RESULT_LOCAL_CALENDAR_ID to it.localCalendarId
                        ),
                        null,
                        false
                    ).show(parentFragmentManager, "")
                }
                else -> Timber.d("unsupported Callback received")
            }
        }.disposeOnLifecycle(this)

        // The echoed local calendar id is read from the "result_data" bundle, and a result without
        // "selected_label" leaves every row unchanged.
        setFragmentResultListener(REQUEST_KEY_LABEL) { _, data ->
            val localCalendarId = data.requireBundle("result_data").getLong(RESULT_LOCAL_CALENDAR_ID)
            val label = BundleCompat.getParcelable(data, "selected_label", Label::class.java)
            label ?: return@setFragmentResultListener
            findCalendarAdapter()?.updateLabel(localCalendarId, label)
        }
    }

    private fun onConfirmClicked(v: View) {
        // Before the list event has set an adapter, tapping confirm does nothing.
        val selectedCalendars = findCalendarAdapter()?.selectedCalendars ?: return
        // Each selected row becomes a pair of calendar id and label id, so two selected rows give
        // a two-element list.
        val result = selectedCalendars.map {
            ImportCalendarSelectViewModel.ResultCalendarValue(
                it.calendar.id,
                it.label.id
            )
        }
        setFragmentResult(
            requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY),
            result = Bundle().apply {
                this.putParcelableArrayList(EXTRA_SELECTED_CALENDARS, ArrayList(result))
            }
        )
    }

    override fun getTheme(): Int {
        return Styles.Base_Theme_App_New_BottomSheetDialog
    }

    /**
     * Cancel reports under the same request key as confirm, so the listener has to check
     * EXTRA_CANCELED_SELECTION before reading the selection.
     */
    override fun onCancel(dialog: DialogInterface) {
        setFragmentResult(
            requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY),
            result = bundleOf(EXTRA_CANCELED_SELECTION to true)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogImportCalendarSelectBinding.inflate(inflater, container, false).root
    }

    /**
     * Null until the list event installs a CalendarSelectAdapter.
     */
    private fun findCalendarAdapter(): CalendarSelectAdapter? {
        return binding.calendarList.adapter as? CalendarSelectAdapter
    }

    companion object {

        private const val REQUEST_KEY_LABEL = "label"
        private const val RESULT_LOCAL_CALENDAR_ID = "local_calendar_id"
        private const val EXTRA_REQUEST_KEY = "request_key"

        const val EXTRA_SELECTED_CALENDARS = "selected_calendars"
        const val EXTRA_CANCELED_SELECTION = "canceled_selection"

        @JvmStatic
        fun newInstance(
            requestKey: String,
            calendarId: Long,
            calendarName: String
        ): ImportCalendarSelectFragment = ImportCalendarSelectFragment().apply {
            // The calendar_id argument is stored here, but this class never reads it back.
            val args = bundleOf(
                EXTRA_REQUEST_KEY to requestKey,
                "calendar_id" to calendarId,
                "calendar_name" to calendarName
            )
            arguments = args
        }
    }
}
