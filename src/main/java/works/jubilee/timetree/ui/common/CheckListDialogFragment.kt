/*
 * Shows an event's checklist in a full-height bottom sheet and returns the edited items to the
 * caller. onViewCreated takes the event from the saved state, or else from the arguments, and
 * fills the EditableCheckListView. On the first show those items come from the event; after
 * recreation they come from the saved list. Every list change runs onCheckListChanged, which
 * redraws the toolbar title as checked over total and offers undo after a swipe delete. onDismiss
 * posts the items under the request key. That key is only put in the arguments by newInstance, so
 * the fragment must be built through it.
 */
package works.jubilee.timetree.ui.common

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import com.wada811.viewbindingktx.viewBinding
import com.google.android.material.snackbar.Snackbar
import works.jubilee.timetree.LayoutIds
import app.resources4.StringResources
import works.jubilee.timetree.core.core.requireString
import works.jubilee.timetree.core.ui.bottomsheet.FullHeightBottomSheetFragment
import works.jubilee.timetree.core.ui.display.SnackbarFactory
import works.jubilee.timetree.core.ui.display.SnackbarLayout
import works.jubilee.timetree.core.ui.display.ScreenMetrics
import works.jubilee.timetree.databinding.DialogCheckListBinding
import works.jubilee.timetree.db.OvenCheckListItem
import works.jubilee.timetree.db.OvenEvent

class CheckListDialogFragment : FullHeightBottomSheetFragment(LayoutIds.dialog_check_list) {
    companion object {
        const val EXTRA_EVENT = "event"
        const val EXTRA_CHECK_LIST_ITEMS = "check_list_items"
        private const val EXTRA_REQUEST_KEY = "request_key"

        /**
         * Puts both the result key and the event into the arguments, where onViewCreated and
         * onDismiss expect to find them.
         */
        fun newInstance(requestKey: String, event: OvenEvent): CheckListDialogFragment {
            return CheckListDialogFragment().apply {
                arguments = bundleOf(EXTRA_REQUEST_KEY to requestKey, EXTRA_EVENT to event)
            }
        }
    }

    private val binding: DialogCheckListBinding by viewBinding(CheckListBindingFactory)
    private lateinit var event: OvenEvent
    private lateinit var snackbar: Snackbar

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Saved state wins over the arguments, so the event saved in onSaveInstanceState is the
        // one restored.
        val bundle = savedInstanceState ?: requireArguments()
        require(bundle.containsKey(EXTRA_EVENT)) { "Bundle has no key $EXTRA_EVENT" }
        val parcelable: Parcelable = requireNotNull(BundleCompat.getParcelable(bundle, EXTRA_EVENT, OvenEvent::class.java))
        event = parcelable as? OvenEvent ?: throw IllegalStateException("Wrong type key $EXTRA_EVENT")
        // A restored fragment reloads the items saved in onSaveInstanceState rather than the
        // event's originals, so unsaved edits survive recreation.
        if (savedInstanceState != null) {
            require(savedInstanceState.containsKey(EXTRA_CHECK_LIST_ITEMS)) { "Bundle has no key $EXTRA_CHECK_LIST_ITEMS" }
            val checkListItems = requireNotNull(BundleCompat.getParcelableArrayList(
                    savedInstanceState,
                    EXTRA_CHECK_LIST_ITEMS,
                    OvenCheckListItem::class.java
            ))
            binding.editableList.initView(checkListItems)
            binding.toolbar.title = getCheckListTitle(checkListItems)
        } else {
            // An event with no items gets one blank, unchecked row to type into; onDismiss drops
            // that row again if it is still the only one.
            val checkListItems = if (event.checkListItems.isEmpty()) {
                arrayListOf(OvenCheckListItem("", false))
            } else {
                event.checkListItems
            }
            binding.editableList.initView(checkListItems)
            binding.toolbar.title = getCheckListTitle(checkListItems)
        }
        binding.editableList.onCheckListChange = { items, action ->
            onCheckListChanged(items, action)
        }

        setupSnackbar()

        // Stretches the scroll view to the display height below the action bar
        val lp = binding.nestedScrollView.layoutParams
        lp.height = ScreenMetrics.windowSizeInPx(requireActivity()).height - ScreenMetrics.actionBarHeightInPx(requireActivity())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(EXTRA_EVENT, event)
        // putParcelableArrayList takes an ArrayList, so the view's items are copied into one.
        outState.putParcelableArrayList(EXTRA_CHECK_LIST_ITEMS, ArrayList(binding.editableList.items))
    }

    /**
     * The snackbar is built once and reused; its undo action asks the list view to undo its last
     * change.
     */
    private fun setupSnackbar() {
        snackbar = SnackbarFactory.createSnackbar(
                SnackbarLayout.Custom.create(requireContext()),
                binding.root,
                StringResources.snackbar_delete_message,
                Snackbar.LENGTH_SHORT,
                StringResources.snackbar_undo_text
        ) { undoDelete() }

        snackbar.view.elevation = 0f
    }

    private fun undoDelete() {
        binding.editableList.undo()
    }

    private fun onCheckListChanged(listItems: List<OvenCheckListItem>, action: EditableCheckListView.CheckListAction) {
        val currentView = view ?: return
        // Binds the current view afresh to reach its toolbar
        val checkListBinding = DialogCheckListBinding::class.java.getMethod("bind", View::class.java)
                .invoke(null, currentView) as DialogCheckListBinding
        checkListBinding.toolbar.title = getCheckListTitle(listItems)

        // Only a swipe delete offers undo; other actions just refresh the title.
        if (action == EditableCheckListView.CheckListAction.SWIPE_DELETE) {
            snackbar.show()
        }
    }

    /**
     * With 3 items of which 1 is checked, the format string gets "1" and "3"; an empty list shows
     * the plain checklist label.
     */
    private fun getCheckListTitle(items: List<OvenCheckListItem>): String {
        return if (items.isEmpty()) {
            requireContext().getString(StringResources.common_checklist)
        } else {
            val checkedCount = items.filter { it.checked }.size
            val totalCount = items.size
            requireContext().getString(StringResources.event_check_list_text, checkedCount.toString(), totalCount.toString())
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        val items = binding.editableList.items
        // If the event started empty and the list still holds only one item that reports itself
        // empty, that is the seeded blank row, so an empty list is sent instead.
        val checkListItems = if (event.checkListItems.isEmpty() && items.size == 1 && items[0].isEmpty) {
            emptyList()
        } else {
            items
        }
        // The result carries the items and the event under the same keys used for saved state.
        setFragmentResult(
                requireArguments().requireString(EXTRA_REQUEST_KEY),
                bundleOf(EXTRA_CHECK_LIST_ITEMS to checkListItems, EXTRA_EVENT to event)
        )
    }
}
