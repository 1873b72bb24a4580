/*
 * Shows a bottom-sheet dialog listing calendars to import, lets the user choose a label for each
 * through a nested label dialog, and reports the outcome to the caller as a fragment result. The
 * view model pushes events over its callback stream. ShowCalendarList builds the list adapter, and
 * LabelClicked opens the label picker. The picked label comes back under a fixed request key and
 * is written into the adapter by local calendar id. Submit and cancel both answer on the caller's
 * request key, with cancel marked by a boolean flag.
 */
package works.jubilee.timetree.ui.importcalendarselect

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import app.resources5.Styles
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import timber.log.Timber
import com.wada811.viewbindingktx.viewBinding
import works.jubilee.timetree.core.core.requireBundle
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.databinding.DialogImportCalendarSelectBinding
import works.jubilee.timetree.db.Label
import works.jubilee.timetree.ui.common.LabelSelectionDialogFragment
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel.CalendarItem
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel.ResultCalendarValue
import works.jubilee.timetree.ui.importcalendarselect.ImportCalendarSelectViewModel.ViewModelEvent
import works.jubilee.timetree.util.disposeOnLifecycle

class ImportCalendarSelectDialogFragment : ImportCalendarSelectBaseDialogFragment(
    LayoutIds.dialog_import_calendar_select
) {

    // The binding is created by looking up the static "bind" method reflectively.
    val binding by viewBinding { view: View ->
        DialogImportCalendarSelectBinding::class.java.getMethod("bind", View::class.java).invoke(null, view) as DialogImportCalendarSelectBinding
    }
    val viewModel: ImportCalendarSelectViewModel by viewModels()

    override fun getTheme(): Int = Styles.Base_Theme_App_New_BottomSheetDialog

    /**
     * Read from the RecyclerView on each access, so it is null until ShowCalendarList has been
     * handled, and callers then silently do nothing.
     */
    private val calendarAdapter: CalendarSelectAdapter? get() = binding.calendarList.adapter as? CalendarSelectAdapter

    override fun onCancel(dialog: DialogInterface) {
        val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
        // Submit uses the same request key, so the caller tells the two results apart by this
        // EXTRA_CANCELED_SELECTION flag.
        setFragmentResult(requestKey, bundleOf(EXTRA_CANCELED_SELECTION to true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.bottomSheetCta.submitButton.text = getString(StringResources.import_os_calendar_select_dialog_confirm)
        binding.bottomSheetCta.submitButton.setOnClickListener(::onSubmitClicked)
        binding.subInformation.text = getString(StringResources.import_os_calendar_select_dialog_description, requireArguments().requireString("calendar_name"))

        // Every list and label-picker action starts from these events. The subscription is passed
        // to disposeOnLifecycle together with this fragment.
        viewModel
            .callback
            .subscribe { handleViewState(it) }
            .disposeOnLifecycle(this)

        // The label dialog is shown on parentFragmentManager, which is where this fragment-level
        // listener is registered, so its result reaches onLabelSelected.
        setFragmentResultListener(REQUEST_KEY_LABEL) { requestKey, data ->
            onLabelSelected(requestKey, data)
        }
    }

    private fun onLabelSelected(requestKey: String, data: Bundle) {
        // The local calendar id makes a round trip: it is packed into the extra bundle given to
        // LabelSelectionDialogFragment.newInstance and read back here from "result_data".
        val resultData = data.requireBundle("result_data")
        val localCalendarId = resultData.getLong(RESULT_LOCAL_CALENDAR_ID)
        val label = BundleCompat.getParcelable(data, "selected_label", Label::class.java)
        // A missing label leaves the adapter, and so the list, unchanged.
        if (label != null) {
            calendarAdapter?.updateLabel(localCalendarId, label)
        }
    }

    private fun handleViewState(bundle: ViewModelEvent) {
        when (bundle) {
            is ViewModelEvent.ShowCalendarList -> {
                // Each ShowCalendarList replaces the adapter and drops any earlier selections. The
                // adapter gets updateSubmitButton as a callback to report later selection changes.
                binding.calendarList.adapter = CalendarSelectAdapter(viewModel, bundle.calendarItems, this::updateSubmitButton)
                // Sets the initial button state. For example, items with nothing preselected give
                // an empty selection and a disabled button.
                binding.bottomSheetCta.submitButton.isEnabled = calendarAdapter?.getSelectedCalendars().isNullOrEmpty().not()
            }
            is ViewModelEvent.LabelClicked -> {
                val dialogFragment = LabelSelectionDialogFragment.newInstance(
                    REQUEST_KEY_LABEL,
                    bundle.calendarId,
                    bundle.labelId,
                    bundleOf(RESULT_LOCAL_CALENDAR_ID to bundle.localCalendarId),
                    null,
                    false,
                )
                dialogFragment.show(parentFragmentManager, "")
            }
            else -> Timber.d("unsupported Callback received")
        }
    }

    private fun onSubmitClicked(@Suppress("UNUSED_PARAMETER") view: View) {
        // Each selected calendar becomes a pair of its calendar id and label id. With no adapter,
        // no result is sent.
        calendarAdapter?.getSelectedCalendars()?.map { calendar -> ResultCalendarValue(calendar.calendar.id, calendar.label.id) }?.let { calendarValues ->
            val requestKey = requireArguments().requireString(EXTRA_REQUEST_KEY)
            val result = Bundle().apply {
                putParcelableArrayList(EXTRA_SELECTED_CALENDARS, ArrayList(calendarValues))
            }
            setFragmentResult(requestKey, result)
        }
    }

    /**
     * Keeps the submit button enabled only while at least one calendar is selected.
     */
    private fun updateSubmitButton(calendars: List<CalendarItem.CalendarValue>) {
        binding.bottomSheetCta.submitButton.isEnabled = calendars.isNotEmpty()
    }

    companion object {
        private const val EXTRA_REQUEST_KEY = "request_key"
        const val EXTRA_CANCELED_SELECTION = "canceled_selection"
        const val EXTRA_SELECTED_CALENDARS = "selected_calendars"
        private const val REQUEST_KEY_LABEL = "label"
        private const val RESULT_LOCAL_CALENDAR_ID = "local_calendar_id"

        @JvmStatic
        fun newInstance(requestKey: String, calendarId: Long, calendarName: String): ImportCalendarSelectDialogFragment {
            return ImportCalendarSelectDialogFragment().apply {
                // calendar_name fills the description text in onViewCreated. request_key names the
                // result for both submit and cancel.
                arguments = bundleOf(
                    EXTRA_REQUEST_KEY to requestKey,
                    "calendar_id" to calendarId,
                    "calendar_name" to calendarName,
                )
            }
        }
    }
}
