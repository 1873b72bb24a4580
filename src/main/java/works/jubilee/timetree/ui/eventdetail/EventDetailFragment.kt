/*
 * Shows an event supplied to this screen as a read-only detail page with a create button. It hides
 * the note, location, map, URL and check-list rows when their data is empty. On view creation the
 * event goes to EventDetailViewModel first, then the views are built and the view model's action
 * stream is subscribed. Each action opens a calendar or label picker, shows a toast, toggles the
 * button, fills the OGP preview or check list, or opens the event's detail activity. Dialog
 * results come back through fragment result listeners keyed by the companion's request keys and
 * are forwarded to the view model.
 */
package works.jubilee.timetree.ui.eventdetail

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import com.wada811.viewbindingktx.viewBinding
import app.res.ColorResources
import androidx.core.os.BundleCompat as ParcelableCompat
import io.reactivex.rxkotlin.safeSubscribeWith
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.databinding.PluginEventDetailBinding as FragmentPluginEventDetailBinding
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.db.OvenCalendar
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.ui.calendarpicker.CalendarPickerDialog
import works.jubilee.timetree.ui.common.EventCheckListSheet as CheckListDialogFragment
import works.jubilee.timetree.ui.common.LabelSelectionDialogFragment
import works.jubilee.timetree.util.IntentHelper.launchChromeCustomTabs
import works.jubilee.timetree.util.setFragmentResultListenerToChild

class EventDetailFragment :
    PluginDetailEventFragmentBase<FragmentPluginEventDetailBinding>(LayoutIds.fragment_plugin_event_detail) {

    /**
     * Scoped to this fragment by viewModels(), so it lives across configuration changes of this
     * fragment.
     */
    private val viewModel: EventDetailViewModel by viewModels()
    override val binding: FragmentPluginEventDetailBinding by viewBinding(FragmentPluginEventDetailBinding::bind)
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model receives the event before initViews and observeCallbacks run, so it holds
        // the event before any action is handled.
        viewModel.onCreate(event)
        initViews()
        observeCallbacks()
    }

    private fun onLocationClicked(view: View) {
        showEventLocation()
    }

    private fun onUrlClicked(view: View) {
        launchChromeCustomTabs(requireContext(), event.url)
    }

    private fun onCheckListResult(requestKey: String, data: Bundle) {
        // Reads the list under "check_list_items"; if the key is missing or the list is null, the
        // result is ignored and the view model is not told.
        ParcelableCompat.getParcelableArrayList(data, "check_list_items", OvenCheckListItem::class.java)?.let {
            viewModel.onCheckListChanged(it)
        }
    }

    private fun onCheckListClicked(view: View) {
        // Shown on childFragmentManager, so its result reaches the listener registered with
        // setFragmentResultListenerToChild in initViews, not the parent-level listeners used by
        // the calendar and label pickers.
        CheckListDialogFragment.newInstance(REQUEST_KEY_CHECK_LIST, event)
            .show(childFragmentManager, "CheckList")
    }

    private fun observeCallbacks() {
        viewModel.callbacks.safeSubscribeWith(this) {
            handleEffect(it)
        }
    }

    private fun handleEffect(action: EventDetailViewModel.EventDetailAction) {
        when (action) {
            EventDetailViewModel.EventDetailAction.CalendarNotSelected -> {
                showCalendarPicker()
            }

            EventDetailViewModel.EventDetailAction.NoCalendars -> {
                Toast.makeText(
                    requireContext(),
                    StringResources.notice_no_editable_calendar,
                    Toast.LENGTH_LONG
                ).show()
            }

            is EventDetailViewModel.EventDetailAction.SetOgp -> {
                showOgpAttachment(action.ogp)
            }

            is EventDetailViewModel.EventDetailAction.SetCheckListItems -> {
                showCheckList(action.checkListItems)
            }

            is EventDetailViewModel.EventDetailAction.ShowLabelPicker -> {
                showLabelPicker(action.calendarId)
            }

            is EventDetailViewModel.EventDetailAction.ShowProgress -> {
                setCreateButtonProgress(action.showProgress)
            }

            is EventDetailViewModel.EventDetailAction.ShowEventDetail -> {
                openEventDetail(action.event)
            }

        }
    }

    /**
     * Used both for the event's initial items and for later SetCheckListItems actions; an empty
     * list hides the whole container.
     */
    private fun showCheckList(checkListItems: List<OvenCheckListItem>) {
        if (checkListItems.isEmpty()) {
            binding.eventCheckListContainer.isVisible = false
            return
        }
        binding.eventCheckListContainer.isVisible = true
        binding.iconEventCheckList.setTextColor(baseColor)
        binding.eventCheckListTitle.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                ColorResources.text_primary
            )
        )

        // The title gets the checked count and the total as strings, e.g. three items with one
        // checked pass "1" and "3".
        binding.eventCheckListTitle.text = getString(
            StringResources.event_check_list_text,
            checkListItems.filter { it.checked }.size.toString(),
            checkListItems.size.toString()
        )
        binding.eventCheckList.setCheckListItems(checkListItems)
    }

    /**
     * A non-null OGP is only bound to the attachment view; the container's visibility is left as
     * initViews set it.
     */
    private fun showOgpAttachment(ogp: Ogp?) {
        if (ogp == null) {
            binding.eventOgpAttachmentContainer.isVisible = false
            return
        }
        binding.eventOgpAttachment.setOgp(ogp)
    }

    private fun showCalendarPicker() {
        CalendarPickerDialog.newInstance(REQUEST_KEY_CALENDAR_PICKER, 0L)
            .show(parentFragmentManager, "CalendarPicker")
    }

    private fun showLabelPicker(calendarId: Long) {
        // The result comes back under REQUEST_KEY_LABEL_PICKER through the listener registered in
        // initViews and is handled by onLabelSelectedResult.
        LabelSelectionDialogFragment.newInstance(REQUEST_KEY_LABEL_PICKER, calendarId, null, null, null, false)
            .show(parentFragmentManager, "LabelPicker")
    }

    private fun setCreateButtonProgress(showProgress: Boolean) {
        // Disabling the button while progress shows means it cannot be tapped again until the view
        // model reports progress as false.
        binding.createButton.isEnabled = !showProgress
    }

    private fun openEventDetail(event: OvenEvent) {
        // Wraps the event in an instance with id 0 and the event's own start and end, so the
        // detail activity gets an instance to open.
        val instance = OvenInstance(
            id = 0L,
            startAt = event.startAt,
            endAt = event.endAt,
            ovenEvent = event,
        )
        val context = requireContext()
        startActivity(DetailEventActivity.createIntent(context, instance, true))
        // Finishing the host activity after starting the detail activity closes this screen, so
        // going back does not return to it.
        requireActivity().finish()
    }

    private fun initViews() {
        binding.createButton.setText(
            if (event.isKeep)
                StringResources.plugin_button_add_keep
            else
                StringResources.plugin_button_add_event
        )
        binding.createButton.setOnClickListener { onCreateButtonClicked(it) }
        // Fragment's setFragmentResultListener listens on parentFragmentManager, which matches the
        // manager both pickers are shown on.
        setFragmentResultListener(REQUEST_KEY_CALENDAR_PICKER, this::onCalendarSelectedResult)
        setFragmentResultListener(REQUEST_KEY_LABEL_PICKER, this::onLabelSelectedResult)

        // Note
        if (event.note.isNullOrEmpty()) {
            binding.eventNote.isVisible = false
        } else {
            binding.eventNote.text = event.note
        }

        // Location，地図
        var hasMoreItems = false
        if (event.location.isNullOrEmpty()) {
            binding.eventLocationContainer.isVisible = false
            binding.eventMapAttachmentContainer.isVisible = false
        } else {
            hasMoreItems = true
            binding.eventLocation.text = event.location
            binding.eventLocation.setOnClickListener { onLocationClicked(it) }
            binding.iconEventLocation.setTextColor(baseColor)
            // With a location but no map attachment, only the map container is hidden and the
            // location text stays visible.
            if (event.showMapAttachment()) {
                binding.eventMapAttachment.setLocation(
                    event.location,
                    event.locationLat,
                    event.locationLon
                )
            } else {
                binding.eventMapAttachmentContainer.isVisible = false
            }
        }

        // URL およびOGP
        if (event.url.isNullOrEmpty()) {
            binding.eventUrl.isVisible = false
            binding.eventOgpAttachmentContainer.isVisible = false
        } else {
            hasMoreItems = true
            binding.eventUrl.text = event.url
            binding.eventUrl.setOnClickListener { onUrlClicked(it) }
            binding.iconEventUrl.setTextColor(baseColor)
        }

        // チェックリスト

        setFragmentResultListenerToChild(REQUEST_KEY_CHECK_LIST, this::onCheckListResult)
        // The first render uses the event's own items; later changes arrive from the view model as
        // SetCheckListItems actions.
        val checkListItems = event.checkListItems
        showCheckList(checkListItems)
        // The click listener is attached even when the container is hidden, so it takes effect
        // once a non-empty list makes the container visible.
        binding.eventCheckListContainer.setOnClickListener { onCheckListClicked(it) }

        // Border.
        binding.borderBottom.isVisible = hasMoreItems

        // Attendees are not shown here.
        binding.detailContainer.eventAttendeesContainer.isVisible = false
    }

    private fun onCreateButtonClicked(view: View) {
        viewModel.onCreateButtonClick()
    }

    private fun onCalendarSelectedResult(requestKey: String, data: Bundle) {
        // Expects an OvenCalendar under "selected_calendar"; a missing value is ignored and the
        // view model is not notified.
        ParcelableCompat.getParcelable(data, "selected_calendar", OvenCalendar::class.java)?.let {
            viewModel.onCalendarSelected(it)
        }
    }

    private fun onLabelSelectedResult(requestKey: String, data: Bundle) {
        // A label is forwarded only when the "label_selected" flag is set and "selected_label_id"
        // holds something other than -1, the default used when the id is missing.
        if (data.getBoolean("label_selected", false)) {
            val labelId = data.getLong("selected_label_id", -1L)
            if (labelId != -1L) {
                viewModel.onLabelSelected(labelId)
            }
        }
    }


    companion object {
        private const val REQUEST_KEY_CHECK_LIST = "check_list"
        private const val REQUEST_KEY_CALENDAR_PICKER = "calendar_picker"
        private const val REQUEST_KEY_LABEL_PICKER = "label_picker"
        /**
         * Builds the arguments through the base class's initArguments, then adds aliasCode to that
         * same bundle; requireArguments throws if initArguments left no arguments set.
         */
        fun newInstance(instance: OvenInstance, aliasCode: String?) =
            EventDetailFragment().apply {
                initArguments(0L, instance, false)
                requireArguments().apply {
                    putString("aliasCode", aliasCode)
                    arguments = this
                }
            }
    }
}
